/*
 * Starts the embedded container, asks the bean for a few coefficients through its local view and
 * prints them.
 */
package client;

import calculate.CalculateCoefficient;

import javax.ejb.embeddable.EJBContainer;

public class Main {

    public static void main(String[] args) throws Exception {
        EJBContainer container = EJBContainer.createEJBContainer();
        CalculateCoefficient calc = (CalculateCoefficient) container.getContext()
                .lookup("java:global/calculate/CalculateCoefficientBean");
        for (int i = 0; i < 3; i++) {
            System.out.println(calc.calculateCoefficient());
        }
        container.close();
    }
}
