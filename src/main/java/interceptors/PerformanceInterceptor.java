/*
 * Prints lifecycle events and the wall-clock duration of each intercepted business call to
 * standard output; the container calls the lifecycle methods and wraps every business method with
 * measurePerformance.
 */
package interceptors;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.PostActivate;
import javax.ejb.PrePassivate;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class PerformanceInterceptor implements Serializable {

    @PostConstruct
    public void postConstruct(InvocationContext ctx) {
        System.out.println("postConstruct");
    }

    @PostActivate
    public void postActivate(InvocationContext ctx) {
        System.out.println("postActivate");
    }

    @PreDestroy
    public void preDestroy(InvocationContext ctx) {
        System.out.println("preDestroy");
    }

    @PrePassivate
    public void prePassivate(InvocationContext ctx) {
        System.out.println("prePassivate");
    }

    @AroundInvoke
    public Object measurePerformance(InvocationContext context) throws Exception {
        String method = context.getMethod().getName();
        long startTime = System.currentTimeMillis();

        try {
            // proceed runs the rest of the chain and the bean method, so its result is returned
            // unchanged.
            return context.proceed();
        } finally {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            System.out.println("Elapsed time for method: " + method + " = " + elapsed + "ms");
        }
    }
}
