/*
 * An OfferItem for the Computer list, adding no fields and passing all eight through.
 */
package offers;

public class ComputerItem extends OfferItem {
    public ComputerItem(int offerId, String name, String description, int reward, String adId, String icon, String link, String idt) {
        super(offerId, name, description, reward, adId, icon, link, idt);
    }
}
