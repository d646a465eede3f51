/*
 * Holds one fling gesture record, two motion events plus horizontal and vertical velocity, as an
 * immutable proto3 message and converts it to and from the protobuf wire format. The companion
 * ADAPTER does all byte work: its size, forward encode, reverse encode and decode methods must
 * agree on field tags 1 to 4. equals, hashCode and copy all carry unknownFields, so bytes from
 * unrecognized tags survive a decode-then-encode round trip. redact keeps both velocities, passes
 * the nested events to MotionEventProto's adapter and drops unknown fields.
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

/**
 * Both events default to null and both velocities to 0.0f; under OMIT_IDENTITY these defaults are
 * left off the wire, so decoding a message with missing fields gives back these same defaults.
 */
public class OnFlingProto(
    @field:WireField(
        tag = 1,
        adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val event1: MotionEventProto? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val event2: MotionEventProto? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val velocityX: Float = 0.0f,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    public val velocityY: Float = 0.0f,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<OnFlingProto, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; Kotlin callers derive changed instances with copy instead.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Checks identity first, then unknownFields, then each declared field, stopping at the first
     * difference.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OnFlingProto) return false
        if (unknownFields != other.unknownFields) return false
        if (event1 != other.event1) return false
        if (event2 != other.event2) return false
        if (velocityX != other.velocityX) return false
        if (velocityY != other.velocityY) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base class field; 0 means not yet computed, so a message whose
        // hash really is 0 is recomputed on each call, with the same result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null event contributes 0, and multiplying by 37 at each step makes field order
            // matter.
            result = result * 37 + (event1?.hashCode() ?: 0)
            result = result * 37 + (event2?.hashCode() ?: 0)
            result = result * 37 + velocityX.hashCode()
            result = result * 37 + velocityY.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Null events are left out but velocities are always printed, e.g.
        // OnFlingProto{velocityX=0.0, velocityY=1.5} when both events are null.
        if (event1 != null) result += """event1=$event1"""
        if (event2 != null) result += """event2=$event2"""
        result += """velocityX=$velocityX"""
        result += """velocityY=$velocityY"""
        return result.joinToString(prefix = "OnFlingProto{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this instance's value; pass unknownFields = ByteString.EMPTY to
     * drop preserved unknown data.
     */
    public fun copy(
        event1: MotionEventProto? = this.event1,
        event2: MotionEventProto? = this.event2,
        velocityX: Float = this.velocityX,
        velocityY: Float = this.velocityY,
        unknownFields: ByteString = this.unknownFields,
    ): OnFlingProto = OnFlingProto(event1, event2, velocityX, velocityY, unknownFields)

    public companion object {
        // @JvmField exposes ADAPTER to Java callers as a plain static field rather than through a
        // getter.
        @JvmField
        public val ADAPTER: ProtoAdapter<OnFlingProto> = object : ProtoAdapter<OnFlingProto>(
            FieldEncoding.LENGTH_DELIMITED, 
            OnFlingProto::class, 
            "type.googleapis.com/com.google.inputrecorder.proto.OnFlingProto", 
            Syntax.PROTO_3, 
            null, 
            "input.proto"
        ) {
            // Must count exactly the bytes encode writes, because an enclosing message uses this
            // size as the length prefix; e.g. with only velocityX set and no unknown fields the
            // result is 5: one tag byte for field 3 plus four fixed32 bytes.
            public override fun encodedSize(`value`: OnFlingProto): Int {
                var size = value.unknownFields.size
                if (value.event1 != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1,
                        value.event1)
                if (value.event2 != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(2,
                        value.event2)
                // equals() rather than != so that -0.0f is still written
                if (!value.velocityX.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3,
                        value.velocityX)
                if (!value.velocityY.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4,
                        value.velocityY)
                return size
            }

            // Writes fields in ascending tag order and appends the preserved unknown bytes last.
            public override fun encode(writer: ProtoWriter, `value`: OnFlingProto): Unit {
                if (value.event1 != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1,
                        value.event1)
                if (value.event2 != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 2,
                        value.event2)
                if (!value.velocityX.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3,
                        value.velocityX)
                if (!value.velocityY.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4,
                        value.velocityY)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backward, so the steps run in
            // reverse, unknown fields first and then tags 4 down to 1, to produce the same byte
            // order as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: OnFlingProto): Unit {
                writer.writeBytes(value.unknownFields)
                if (!value.velocityY.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4,
                        value.velocityY)
                if (!value.velocityX.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3,
                        value.velocityX)
                if (value.event2 != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 2,
                        value.event2)
                if (value.event1 != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1,
                        value.event1)
            }

            // Starts from the proto3 defaults so an absent tag leaves null or 0.0f; a tag that
            // appears more than once overwrites the earlier value.
            public override fun decode(reader: ProtoReader): OnFlingProto {
                var event1: MotionEventProto? = null
                var event2: MotionEventProto? = null
                var velocityX = 0.0f
                var velocityY = 0.0f
                // forEachTag reads tags until the message ends and returns the bytes collected by
                // readUnknownField for any tag other than 1 to 4.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> event1 = MotionEventProto.ADAPTER.decode(reader)
                        2 -> event2 = MotionEventProto.ADAPTER.decode(reader)
                        3 -> velocityX = ProtoAdapter.FLOAT.decode(reader)
                        4 -> velocityY = ProtoAdapter.FLOAT.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return OnFlingProto(
                    event1 = event1,
                    event2 = event2,
                    velocityX = velocityX,
                    velocityY = velocityY,
                    unknownFields = unknownFields
                )
            }

            // Only the nested events and unknown fields change; velocityX and velocityY are copied
            // as they are.
            public override fun redact(`value`: OnFlingProto): OnFlingProto = value.copy(
                event1 = value.event1?.let(MotionEventProto.ADAPTER::redact),
                event2 = value.event2?.let(MotionEventProto.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
