// Stand-in for Google Mobile Ads' AdRequest: the ad service is not served to this build, so this
// only carries the test-request flag that the app's Builder sets.
package com.google.android.gms.ads;

public class AdRequest {
    private final boolean test;

    private AdRequest(boolean test) {
        this.test = test;
    }

    public static class Builder {
        private boolean test;

        public Builder a(boolean test) {
            this.test = test;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(test);
        }
    }
}
