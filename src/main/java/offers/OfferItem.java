/*
 * Immutable offer row with every field final and set once. OfferResponseHandler sets reward to
 * revenue times 10000, truncated. It sets link with the user's sub2 suffix and idt to the creation
 * time in milliseconds as text.
 */
package offers;

/**
 * One offer as the offer screens list it.
 */
public class OfferItem {
    public final int offerId;
    public final String name;
    public final String description;
    public final int reward;
    public final String adId;
    public final String icon;
    public final String link;
    public final String idt;

    public OfferItem(int offerId, String name, String description, int reward, String adId, String icon, String link, String idt) {
        this.offerId = offerId;
        this.name = name;
        this.description = description;
        this.reward = reward;
        this.adId = adId;
        this.icon = icon;
        this.link = link;
        this.idt = idt;
    }
}
