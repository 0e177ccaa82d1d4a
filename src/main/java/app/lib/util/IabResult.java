/*
 * Outcome of a billing operation: a store response code (0 is OK) or a negative helper code.
 */
package app.lib.util;

public class IabResult {

    public final int response;
    public final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
