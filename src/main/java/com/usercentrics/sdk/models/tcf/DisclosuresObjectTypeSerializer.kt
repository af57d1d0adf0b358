/*
 * Reads and writes DisclosuresObjectType as a single string for kotlinx.serialization. Both
 * directions send the text through invariantUpperCase, so incoming strings in any case resolve by
 * constant name.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.invariantUpperCase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DisclosuresObjectTypeSerializer : KSerializer<DisclosuresObjectType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "DisclosuresObjectType",
            PrimitiveKind.STRING
        )

    override fun deserialize(decoder: Decoder): DisclosuresObjectType {
        val string = decoder.decodeString()
        // A string with no matching constant makes valueOf throw IllegalArgumentException.
        return DisclosuresObjectType.valueOf(string.invariantUpperCase())
    }

    override fun serialize(encoder: Encoder, value: DisclosuresObjectType) {
        encoder.encodeString(
            value.name.invariantUpperCase()
        )
    }
}
