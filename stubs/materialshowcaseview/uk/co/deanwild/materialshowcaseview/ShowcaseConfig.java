// Small stand-in for the material showcase library, written for this app.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay;

    public ShowcaseConfig() {
    }

    public void setDelay(long delayMillis) {
        delay = delayMillis;
    }

    long getDelay() {
        return delay;
    }
}
