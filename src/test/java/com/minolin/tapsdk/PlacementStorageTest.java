/*
 * Uses the shared PlacementStorage singleton, so its contents persist between tests. A placement
 * added from JSON is found by tag, and keys such as extra are ignored. After it is removed, the
 * lookup returns an error placement with code 2000 and a message naming the tag.
 */
package com.minolin.tapsdk;

import static org.junit.Assert.assertEquals;

import com.minolin.tapsdk.models.TRPlacement;
import com.minolin.tapsdk.storage.PlacementStorage;

import org.junit.Test;

/** Placements added, found by tag and removed as JSON. */
public class PlacementStorageTest {
    @Test
    public void findsAddedPlacementsAndGivesTheErrorPlacementOtherwise() {
        PlacementStorage.INSTANCE.addPlacement("{\"tag\": \"home\", \"extra\": 1}");
        assertEquals(new TRPlacement("home", null), PlacementStorage.INSTANCE.getPlacementByTag("home"));

        PlacementStorage.INSTANCE.removePlacement("{\"tag\": \"home\"}");
        TRPlacement missing = PlacementStorage.INSTANCE.getPlacementByTag("home");
        assertEquals("error-placement", missing.getTag());
        assertEquals(2000, missing.getError().getCode());
        assertEquals("Invalid placement tag: home", missing.getError().getMessage());
    }
}
