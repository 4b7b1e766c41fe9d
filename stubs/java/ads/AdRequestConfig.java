/*
 * Stand-in for the ad service's request: ads are not rebuilt here, so the request holds nothing.
 */
package ads;

public class AdRequestConfig {

    public static class Builder {
        public AdRequestConfig build() {
            return new AdRequestConfig();
        }
    }
}
