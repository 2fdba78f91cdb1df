/*
 * Stateful bean returning a random coefficient after a random delay, with every call timed by
 * PerformanceInterceptor.
 */
package calculate;

import interceptors.PerformanceInterceptor;

import javax.ejb.Stateful;
import javax.interceptor.Interceptors;

@Stateful
@Interceptors(PerformanceInterceptor.class)
public class CalculateCoefficientBean implements CalculateCoefficient {

    public double calculateCoefficient() {
        // simulate a calculation taking up to one second
        int calcTime = (int) (Math.random() * 1000);
        try {
            Thread.sleep(calcTime);
        } catch (InterruptedException ignored) {
        }

        return Math.random();

    }
}
