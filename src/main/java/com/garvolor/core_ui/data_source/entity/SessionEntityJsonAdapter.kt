/*
 * Converts SessionEntity to and from a JSON object with four named fields, using Moshi adapters
 * for Time and Int. fromJson reads the fields in any order into locals, fails when number or
 * lastUpdateTime is null or absent, and records in a bit mask which defaulted fields appeared.
 * That mask chooses between the plain constructor and the synthetic defaults constructor, which is
 * found by reflection and cached. toJson writes all four fields in declaration order.
 */
package com.garvolor.core_ui.data_source.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.garvolor.core.api.Time
import java.lang.reflect.Constructor

class SessionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SessionEntity>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
        .append("SessionEntity")
        .append(')')
    }

  /**
   * selectName returns 0 for startTime through 3 for sessionTime, and -1 for any other name; the
   * when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startTime", "number",
      "lastUpdateTime", "sessionTime")

  private val nullableTimeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "startTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "number")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "lastUpdateTime")

  /**
   * Holds the synthetic constructor after its first reflective lookup; concurrent first calls may
   * each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<SessionEntity>? = null

  public override fun fromJson(reader: JsonReader): SessionEntity {
    var startTime: Time? = null
    var number: Int? = null
    var lastUpdateTime: Time? = null
    var sessionTime: Time? = null
    // Starts with every bit set; a set bit tells the synthetic constructor to use that parameter's
    // default, so bit 0 (startTime) and bit 3 (sessionTime) are cleared when their keys appear.
    var mask0 = -1
    reader.beginObject()
    // A repeated key overwrites the value read earlier.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          startTime = nullableTimeAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so null is passed as a given value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A JSON null throws here, while an absent key throws missingProperty after the loop.
        1 -> number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        2 -> lastUpdateTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lastUpdateTime", "lastUpdateTime", reader)
        3 -> {
          sessionTime = nullableTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both optional keys read, -1 minus bits 0 and 3 gives 0xfffffff6; with only number and
    // lastUpdateTime present, mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffff6.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SessionEntity(
        startTime = startTime,
        number = number ?: throw Util.missingProperty("number", "number", reader),
        lastUpdateTime = lastUpdateTime ?: throw Util.missingProperty("lastUpdateTime",
            "lastUpdateTime", reader),
        sessionTime = sessionTime
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SessionEntity> = this.constructorRef ?:
          SessionEntity::class.java.getDeclaredConstructor(Time::class.java, Int::class.java,
          Time::class.java, Time::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask and the trailing null are the synthetic constructor's extra parameters, and
      // required fields are checked before the call.
      return localConstructor.newInstance(
          startTime,
          number ?: throw Util.missingProperty("number", "number", reader),
          lastUpdateTime ?: throw Util.missingProperty("lastUpdateTime", "lastUpdateTime", reader),
          sessionTime,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SessionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("startTime")
    nullableTimeAdapter.toJson(writer, value_.startTime)
    writer.name("number")
    intAdapter.toJson(writer, value_.number)
    writer.name("lastUpdateTime")
    timeAdapter.toJson(writer, value_.lastUpdateTime)
    writer.name("sessionTime")
    nullableTimeAdapter.toJson(writer, value_.sessionTime)
    writer.endObject()
  }
}
