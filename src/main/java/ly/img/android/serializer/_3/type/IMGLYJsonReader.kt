/*
 * Every input overload first reads its whole input into one String and hands it to the String
 * overload. That overload parses the text, drops the top-level "image" key unless asked to keep
 * it, and lets jsonToData walk the tree recursively. Objects become LinkedHashMaps in the order
 * keys() yields. Numbers, strings and booleans pass through as org.json returns them.
 */
package ly.img.android.serializer._3.type

import java.io.File
import java.io.InputStream
import java.io.Reader
import org.json.JSONArray
import org.json.JSONObject

/**
 * A simple JSON reader, the counterpart of [IMGLYJsonWriter]: objects become maps, arrays become
 * [ArrayList]s, JSON null becomes null.
 * Without loadImage, the "image" entry, which can hold the whole image data, is left out.
 */
object IMGLYJsonReader {
    fun readJson(input: File, loadImage: Boolean): Map<String, Any?> = readJson(input.readText(), loadImage)

    /** The stream is read to its end as UTF-8 and left open. */
    fun readJson(input: InputStream, loadImage: Boolean): Map<String, Any?> = readJson(input.reader(), loadImage)

    /** The reader is read to its end and left open. */
    fun readJson(input: Reader, loadImage: Boolean): Map<String, Any?> = readJson(input.readText(), loadImage)

    fun readJson(input: ByteArray, loadImage: Boolean): Map<String, Any?> = readJson(String(input), loadImage)

    fun readJson(input: String, loadImage: Boolean): Map<String, Any?> {
        // Throws JSONException when the text is not a JSON object, a top-level array included.
        val json = JSONObject(input)
        // Only the top-level key is removed; an "image" key inside a nested object stays.
        if (!loadImage) json.remove("image")
        return jsonToData(json) as Map<String, Any?>
    }

    private fun jsonToData(json: Any?): Any? = when (json) {
        is JSONObject -> linkedMapOf<String, Any?>().also { map ->
            json.keys().forEach { key -> map[key] = jsonToData(json.get(key)) }
        }
        is JSONArray -> ArrayList<Any?>(json.length()).also { list ->
            for (i in 0 until json.length()) list.add(jsonToData(json.get(i)))
        }
        JSONObject.NULL -> null
        else -> json
    }
}
