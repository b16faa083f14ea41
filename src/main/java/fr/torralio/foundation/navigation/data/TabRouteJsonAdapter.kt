/*
 * Converts TabRoute values to and from a JSON object with eight named members, passing each
 * member's value to an adapter obtained from the Moshi instance given to the constructor. fromJson
 * matches names against a precomputed options table and collects values into local variables. It
 * builds the route only after the whole object is read, so member order in the input does not
 * matter. toJson emits the members in the fixed order listed in the class comment. The four string
 * members share one adapter and the two transitions share another.
 */
package fr.torralio.foundation.navigation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [TabRoute], reading and writing its fields in this order:
 * ```
 * activityClassName
 * fragmentClassName
 * tabIndex
 * type
 * destinationName
 * extras
 * activityTransition
 * fragmentTransition
 * ```
 */
public class TabRouteJsonAdapter(
   moshi: Moshi
) : JsonAdapter<TabRoute>() {

   /**
    * Required members fail in two distinct ways: an explicit null throws as soon as it is read,
    * while an absent member throws only after endObject, when the constructor call checks it. For
    * example, {"type":null} fails at that member, but an object lacking "type" fails after the
    * loop. extras and both transitions stay null when absent. If a name occurs twice, the later
    * value overwrites the earlier one.
    */
   override fun fromJson(reader: JsonReader): TabRoute {
      var activityClassName: String? = null
      var fragmentClassName: String? = null
      var tabIndex: Int? = null
      var type: String? = null
      var destinationName: String? = null
      var extras: Map<String, Any>? = null
      var activityTransition: ScreenTransition? = null
      var fragmentTransition: ScreenTransition? = null
      reader.beginObject()
      while (reader.hasNext()) {
         // selectName returns the position of the name in options, so the branch numbers must stay
         // in the same order as the strings passed to Options.of.
         when (reader.selectName(options)) {
            0 -> activityClassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityClassName", "activityClassName", reader)
            1 -> fragmentClassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fragmentClassName", "fragmentClassName", reader)
            2 -> tabIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabIndex", "tabIndex", reader)
            3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            4 -> destinationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destinationName", "destinationName", reader)
            5 -> extras = extrasAdapter.fromJson(reader)
            6 -> activityTransition = transitionAdapter.fromJson(reader)
            7 -> fragmentTransition = transitionAdapter.fromJson(reader)
            -1 -> {
               // Unknown names give -1; both the name and its value are skipped so the reader
               // lands on the next member, e.g. a stray "foo":1 inside the object is ignored.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return TabRoute(
         activityClassName = activityClassName ?: throw Util.missingProperty("activityClassName", "activityClassName", reader),
         extras = extras,
         fragmentClassName = fragmentClassName ?: throw Util.missingProperty("fragmentClassName", "fragmentClassName", reader),
         tabIndex = tabIndex ?: throw Util.missingProperty("tabIndex", "tabIndex", reader),
         type = type ?: throw Util.missingProperty("type", "type", reader),
         destinationName = destinationName ?: throw Util.missingProperty("destinationName", "destinationName", reader),
         activityTransition = activityTransition,
         fragmentTransition = fragmentTransition
      )
   }

   /**
    * Optional members are written too, passing their possibly null values to the shared adapters,
    * so every output object names all eight members. A null route throws at once; callers that
    * need null support wrap this adapter with nullSafe, as the message says.
    */
   override fun toJson(writer: JsonWriter, value: TabRoute?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("activityClassName")
      stringAdapter.toJson(writer, value.activityClassName)
      writer.name("fragmentClassName")
      stringAdapter.toJson(writer, value.fragmentClassName)
      writer.name("tabIndex")
      intAdapter.toJson(writer, value.tabIndex)
      writer.name("type")
      stringAdapter.toJson(writer, value.type)
      writer.name("destinationName")
      stringAdapter.toJson(writer, value.destinationName)
      writer.name("extras")
      extrasAdapter.toJson(writer, value.extras)
      writer.name("activityTransition")
      transitionAdapter.toJson(writer, value.activityTransition)
      writer.name("fragmentTransition")
      transitionAdapter.toJson(writer, value.fragmentTransition)
      writer.endObject()
   }

   /**
    * Yields "GeneratedJsonAdapter(TabRoute)"; 30 is only the initial capacity of the builder.
    */
   override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TabRoute").append(')')
   }

   /**
    * Initialized at construction together with the adapters below, so it is ready before any
    * fromJson call even though it is declared after the methods.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("activityClassName", "fragmentClassName", "tabIndex", "type", "destinationName", "extras", "activityTransition", "fragmentTransition")

   /**
    * Shared by activityClassName, fragmentClassName, type and destinationName.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "activityClassName")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tabIndex")

   /**
    * The Map<String, Any> type is built at runtime because generic arguments are erased on the
    * JVM; Any lets the map values be of any JSON type.
    */
   private val extrasAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "extras")

   private val transitionAdapter: JsonAdapter<ScreenTransition> = moshi.adapter(ScreenTransition::class.java, emptySet(), "activityTransition")
}
