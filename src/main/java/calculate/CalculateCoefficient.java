/*
 * Local business view through which callers request one coefficient as a double.
 */
package calculate;

import javax.ejb.Local;

@Local
public interface CalculateCoefficient {
    double calculateCoefficient();
}
