/*
 * Maps ApiSettingsVersion to and from a plain string for kotlinx.serialization. On decoding, the
 * text goes through invariantUpperCase before valueOf, so input in any letter case reaches the
 * same constant. On encoding, the constant name goes through the same call.
 */
package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.invariantUpperCase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SettingsVersionSerializer : KSerializer<ApiSettingsVersion> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "SettingsVersion",
            PrimitiveKind.STRING
        )

    override fun deserialize(decoder: Decoder): ApiSettingsVersion {
        val string = decoder.decodeString()
        // If the text matches no constant after invariantUpperCase, valueOf throws
        // IllegalArgumentException and decoding stops.
        return ApiSettingsVersion.valueOf(string.invariantUpperCase())
    }

    override fun serialize(encoder: Encoder, value: ApiSettingsVersion) {
        encoder.encodeString(
            value.name.invariantUpperCase()
        )
    }
}
