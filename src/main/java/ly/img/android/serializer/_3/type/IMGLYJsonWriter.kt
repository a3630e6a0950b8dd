package ly.img.android.serializer._3.type

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.Writer
import org.json.JSONArray
import org.json.JSONObject

/**
 * A simple JSON writer
 */
object IMGLYJsonWriter {
    /**
     * Recursively converts maps into [JSONObject]s and lists and arrays into [JSONArray]s.
     * Any other value is returned unchanged.
     */
    fun dataToJson(data: Any?): Any? {
        when (data) {
            is Map<*, *> -> {
                val json = JSONObject()
                // Keys are stringified with toString(), so a null key becomes "null" and two keys
                // with the same string form collapse into one entry, the later one winning.
                data.forEach { (key, value) -> json.put(key.toString(), dataToJson(value)) }
                return json
            }
            is List<*> -> {
                val json = JSONArray()
                data.forEach { json.put(dataToJson(it)) }
                return json
            }
            is Array<*> -> {
                val json = JSONArray()
                data.forEach { json.put(dataToJson(it)) }
                return json
            }
            else -> return data
        }
    }

    /**
     * Writes a [Map] structure into a JSON file.
     *
     * @param data The [Map] data object
     * @param output The output file. This file will override any existing file!
     */
    fun writerJson(data: Map<String, Any?>, output: File) {
        val fileOutputStream = FileOutputStream(output)
        // use closes the stream even when writing throws.
        return fileOutputStream.use { writerJson(data, it) }
    }

    /**
     * Writes a data structure result into [output] stream.
     */
    fun writerJson(data: Map<String, Any?>, output: OutputStream) {
        val text = writerJsonAsString(data)
        // toByteArray encodes with UTF-8 by default; the stream is neither flushed nor closed
        // here.
        output.write(text.toByteArray())
    }

    /**
     * Writes a data structure result into [output]
     */
    fun writerJson(data: Map<String, Any?>, output: Writer) {
        // The writer is left open and unflushed; the caller owns it.
        output.write(writerJsonAsString(data))
    }

    /**
     * Returns the data structure as a [ByteArray]
     */
    fun writerJsonAsByteArray(data: Map<String, Any?>): ByteArray {
        return writerJsonAsString(data).toByteArray()
    }

    /**
     * Returns JSON from structure
     */
    fun writerJsonAsString(data: Map<String, Any?>): String {
        return dataToJson(data).toString()
    }
}
