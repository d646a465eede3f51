package com.google.recorder

import com.google.recorder.proto.EventProto
import kotlinx.coroutines.flow.Flow

/**
 * Sealed, so every stream type is declared in this package and module.
 */
sealed class EventStream {
  /**
   * Creates an event stream that produces events, e.g., from system calls, input parsers, etc.
   *
   * @return A flow of events.
   */
  abstract fun create(): Flow<EventProto>
}
