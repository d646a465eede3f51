/*
 * Holds one long-press record, a single optional motion event, as an immutable proto3 message and
 * converts it to and from the protobuf wire format. The companion ADAPTER's size, encode and
 * decode methods share field tag 1, and any other tag read by decode is kept in unknownFields.
 * equals, hashCode and copy carry those bytes along so encode writes them back. redact passes the
 * event to MotionEventProto's adapter and drops the unknown fields.
 */
package com.google.inputrecorder.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class OnLongPressProto(
    @field:WireField(
        tag = 1,
        adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val event: MotionEventProto? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<OnLongPressProto, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; use copy to derive changed instances.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Two messages are equal only when both their unknown-field bytes and their events match.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnLongPressProto) return false
        if (unknownFields != other.unknownFields) return false
        if (event != other.event) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is computed once and cached in the base class; a result of 0 counts as not
        // cached and is simply recomputed.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (event?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // With no event this prints just OnLongPressProto{}.
        if (event != null) result += """event=$event"""
        return result.joinToString(prefix = "OnLongPressProto{", separator = ", ", postfix = "}")
    }

    public fun copy(event: MotionEventProto? = this.event, unknownFields: ByteString =
            this.unknownFields): OnLongPressProto = OnLongPressProto(event, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<OnLongPressProto> = object : ProtoAdapter<OnLongPressProto>(
            FieldEncoding.LENGTH_DELIMITED, 
            OnLongPressProto::class, 
            "type.googleapis.com/com.google.inputrecorder.proto.OnLongPressProto", 
            Syntax.PROTO_3, 
            null, 
            "input.proto"
        ) {
            // Matches what encode writes: the unknown-field bytes plus, when event is set, one tag
            // byte, a length varint and the event's own encoded bytes.
            public override fun encodedSize(`value`: OnLongPressProto): Int {
                var size = value.unknownFields.size
                if (value.event != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1,
                        value.event)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: OnLongPressProto): Unit {
                if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1,
                        value.event)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: OnLongPressProto):
                    Unit {
                // The reverse writer fills from the end, so unknown fields are written first here
                // to land after the event, matching the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1,
                        value.event)
            }

            public override fun decode(reader: ProtoReader): OnLongPressProto {
                var event: MotionEventProto? = null
                // A missing tag 1 leaves event null, a repeated tag 1 keeps the last event read,
                // and other tags are captured into the returned unknown-field bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> event = MotionEventProto.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return OnLongPressProto(
                    event = event,
                    unknownFields = unknownFields
                )
            }

            // Redacts the nested event when present and clears unknownFields; a message without an
            // event comes back with only its unknown fields removed.
            public override fun redact(`value`: OnLongPressProto): OnLongPressProto =
                    value.copy(
                event = value.event?.let(MotionEventProto.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
