// Stand-in for a Google Mobile Ads controller (not served): it never has an ad to show.
package unnamed;

public class AdController {
    public int getPendingCount() {
        return 0;
    }

    public void show() {
    }
}
