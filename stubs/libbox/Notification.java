// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): a notification the core asks the platform to show.
package libbox;

public final class Notification {
    private final String title;
    private final String body;

    public Notification(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() { return title; }

    public String getBody() { return body; }
}
