/*
 * Keeps an in-memory set of placements decoded from JSON and finds them by tag. An unknown tag
 * yields a placeholder placement carrying error 2000 instead of null.
 */
package com.minolin.tapsdk.storage

import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRPlacement
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal object PlacementStorage {
    private val placements: MutableSet<TRPlacement> = mutableSetOf()
    private val json = Json { ignoreUnknownKeys = true }

    private fun errorPlacement(tag: String) = TRPlacement(
            "error-placement",
            TRError(2000,
                    "Invalid placement tag: $tag")
    )

    fun addPlacement(placementJson: String) {
        // Unknown JSON keys are ignored; malformed JSON throws here and nothing is added.
        val placement: TRPlacement = json.decodeFromString(placementJson)
        placements.add(placement)
    }

    fun getPlacementByTag(tag: String): TRPlacement =
            placements.find { it.tag == tag } ?: errorPlacement(tag)

    fun removePlacement(placementJson: String) {
        val placement: TRPlacement = json.decodeFromString(placementJson)
        // Removal matches the freshly decoded object by the set's own equality.
        placements.remove(placement)
    }
}
