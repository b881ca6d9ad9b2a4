/*
 * Prints the fixed version string 2.2.1 to standard output.
 */
package air.com.sinaisvitais.app;

public class GetVersionCode {
    public static void main(String[] args) {
        System.out.println("2.2.1");
    }
}
