/*
 * Converts between loosely typed trees of maps, lists, strings and numbers and typed objects, in
 * both directions, using reflection. FileMapper caches one ObjectReader per class. Each reader
 * scans its class once for getter/setter pairs, public fields and parse or write hooks, then
 * stores conversion lambdas keyed by property name. readObject and readObjectMap walk an input
 * tree and recurse into the reader of each nested type. writeObject walks an object back into maps
 * and lists, leaving out properties whose value equals the default of a freshly constructed
 * instance.
 */
package ly.img.android.serializer._3.type

import android.net.Uri
import android.util.Log
import kotlin.UninitializedPropertyAccessException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Locale
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.utils.DebugUtils
import ly.img.android.serializer._3._0._0.PESDKFile

/**
 * Singleton whose cache means the reflective scan of a class runs once per process, on the first
 * getReader call for that class.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
object FileMapper {
  /**
   * Only creates readers; caching happens in getReader, so calling reader directly builds an
   * uncached, freshly scanned instance.
   */
  class ObjectMapper {
    fun <T> reader(c: Class<T>) = ObjectReader<T>(c)
  }

  /**
   * Construction runs the scan in init() only for ordinary classes. Primitive, boxed-number, array
   * and enum readers keep empty maps and are used only for conversion and writing.
   */
  class ObjectReader<T>(private val targetClass: Class<T>) {
    /**
     * Raw values taken from a new instance for properties without Required; writeObject omits a
     * key whose current raw value equals its entry here.
     */
    private val valueDefaultMap = mutableMapOf<String, Any?>()
    /**
     * Keyed by property name ("setBrightness" gives "brightness"), by field name or by "parseRaw".
     * The target object is the lambda receiver, and each lambda converts the raw value before
     * assigning it.
     */
    private val valueSetMap = mutableMapOf<String, T?.(value: Any?) -> Unit>()
    /**
     * Produces the output form of a property: primitives and strings as they are, toString under
     * WriteAsString, and anything else through the nested reader's writeObject.
     */
    private val valueGetMap = mutableMapOf<String, T?.() -> Any?>()
    /**
     * Unconverted getter results, used for default comparison and for the "writeRaw" hook.
     * Unpaired-key pruning never removes entries from this map.
     */
    private val valueRawGetMap = mutableMapOf<String, T?.() -> Any?>()

    /**
     * True when the class has a public parseRaw. readObject then passes the raw value to readRaw
     * instead of expecting a map.
     */
    private var hasParser = false
    private var hasWriter = false

    /**
     * Each setter lambda and array element overwrites this text before converting. It only feeds
     * error and log messages, so it names the last item this reader touched.
     */
    private var currentParseValueForErrors = "Unknown"

    companion object {
      /**
       * Lowercased simple names, so both primitive int and boxed Integer ("integer") match.
       */
      private val PRIMITIVE_NAMES = arrayListOf(
        "boolean", "byte", "short", "long", "char", "int", "integer", "double", "float"
      )
      private val PARSE_METHODS = arrayOf(
        "parse", "forValue", "parseRaw"
      )
    }

init{
    // For example, java.lang.Integer yields "integer", which is in the list, so no scan runs.
    val simpleName = targetClass.simpleName.lowercase(Locale.ROOT)
    if (!PRIMITIVE_NAMES.contains(simpleName)
      && !targetClass.isArray && !targetClass.isPrimitive && !targetClass.isEnum
    ) {
      init()
    }
  }

    /**
     * Narrows a parsed Number to the primitive type named by parameterType. A null value, or one
     * that prints as "null", gives null. A non-number gives IllegalArgumentException.
     */
    private fun convertNumberTo(
      value: Any?,
      parameterType: Class<*>,
      from: Double = -Double.MAX_VALUE,
      to: Double = Double.MAX_VALUE
    ): Any? {
      val simpleName = parameterType.simpleName.lowercase(Locale.ROOT)

      return when {
        // Tested before the null case, so a boolean target casts whatever arrives, including null.
        simpleName == "boolean" -> value as Boolean
        value == null || value.toString() == "null" -> null
        // Narrowing truncates or wraps: 3.9 to int gives 3, and 300 to byte gives 44. For char the
        // number is a code point, so 65 gives 'A'.
        value is Number -> when (simpleName) {
          "double" -> value.toDouble()
          "int", "integer" -> value.toInt()
          "byte" -> value.toByte()
          "char" -> value.toInt().toChar()
          "long" -> value.toLong()
          "float" -> value.toFloat()
          "short" -> value.toShort()
          else -> throw IllegalArgumentException("$currentParseValueForErrors has a not supported Type $simpleName")
        }
        value is Boolean -> throw IllegalArgumentException("Boolean given, but Number required")
        else -> throw IllegalArgumentException("$currentParseValueForErrors is not a NumberType it's $value")
      }
    }

    /**
     * Tries, in order: a parse method on the type, null, primitive arrays, object arrays, the List
     * rejection, enums, values already assignable, primitive names, then the nested reader of the
     * type.
     */
    fun readObject(value: Any?, parameterType: Class<*>): Any? =
      readParsableTypes(value, parameterType) ?: when {
        value == null -> null
        parameterType.isArray && parameterType.componentType.isPrimitive -> readPrimaryArray(value, parameterType)
        parameterType.isArray -> readObjectArray(value, parameterType)
        List::class.java.isAssignableFrom(parameterType) -> {
          throw RuntimeException("List<> type is unsupported, use Array instead. readObject: $value, $parameterType")
        }
        parameterType.isEnum -> {
          // "top-left" and "top/left" both become "TOP_LEFT" before matching the constant names
          // exactly.
          val pathItem = value.toString().uppercase(Locale.ROOT).replace("-", "_").replace("/", "_")
          parameterType.enumConstants!!.firstOrNull { (it as Enum<*>).name == pathItem }
            ?: throw IllegalArgumentException("No enum constant ${parameterType.canonicalName}.$pathItem")
        }
        // A value that already fits is returned unchanged, for example a String for a String or
        // Object parameter.
        parameterType.isAssignableFrom(value.javaClass) -> value

        else -> {
          val simpleName = parameterType.simpleName.lowercase(Locale.ROOT)
          when {
            PRIMITIVE_NAMES.contains(simpleName) -> convertNumberTo(value, parameterType)
            else -> {

              val reader = FileMapper.getReader(parameterType)
              when {
                // Classes with parseRaw receive the raw value whole, such as a plain string,
                // rather than a map.
                reader.hasParser ->
                  reader.readRaw(value)
                (value is Map<*, *>) ->
                  reader.readObjectMap(value as Map<String, Any?>)
                else -> {

                  Log.e(
                    "ImglyConfigLoader",
                    "$currentParseValueForErrors = $value not convertible to $parameterType, mapper not match."
                  )

                  null
                }
              }
            }

          }
        }
      }

    /**
     * Expects the input as an ArrayList. It builds a real array of the component type through
     * reflection so the setter receives the exact array class, converting each element
     * recursively. A null element throws at the non-null assertion.
     */
    private fun readObjectArray(value: Any?, parameterType: Class<*>): Array<Any?> {
      value as ArrayList<Any?>
      val componentType = parameterType.componentType
        ?: throw RuntimeException("Configuration try to read Array without componentType $value")
      return java.lang.reflect.Array.newInstance(
        componentType, value.size
      ).let { array ->
        array as Array<Any?>

        for (i in 0 until value.size) {
          currentParseValueForErrors = "A Array Value at index $i in $targetClass of type $parameterType"
          val item = value[i]!!
          array[i] = readObject(item, componentType)
        }

        array
      }
    }

    /**
     * Elements must be Numbers, or Booleans for boolean arrays, and they narrow like
     * convertNumberTo. Any other element type fails with ClassCastException.
     */
    private fun readPrimaryArray(value: Any?, parameterType: Class<*>): Any {
      value as ArrayList<Any?>
      val componentType = parameterType.componentType
        ?: throw RuntimeException("$currentParseValueForErrors try to read Array without componentType $value")
      return when (componentType.name) {
        "int" -> IntArray(value.size) { (value[it] as Number).toInt() }
        "char" -> CharArray(value.size) { (value[it] as Number).toInt().toChar() }
        "byte" -> ByteArray(value.size) { (value[it] as Number).toByte() }
        "short" -> ShortArray(value.size) { (value[it] as Number).toShort() }
        "long" -> LongArray(value.size) { (value[it] as Number).toLong() }
        "float" -> FloatArray(value.size) { (value[it] as Number).toFloat() }
        "double" -> DoubleArray(value.size) { (value[it] as Number).toDouble() }
        "boolean" -> BooleanArray(value.size) { value[it] as Boolean }
        else -> throw RuntimeException("$currentParseValueForErrors can't convert native array of type: $parameterType from value: $value")
      }
    }

    /**
     * Four passes in fixed order: public methods become lambdas, keys missing a getter or a setter
     * are dropped, public non-static non-final fields fill names not yet taken, and defaults are
     * recorded. Fields are checked after pruning, so a field shares a name with a pruned getter or
     * setter only when it can replace it.
     */
    fun init() {
      targetClass.methods.forEach { method ->
        var lowerCasedMethodName = method.name
        // The hook names keep their full spelling as keys, because only names starting with "set"
        // or "get" are shortened.
        if (lowerCasedMethodName == "parseRaw")
          hasParser = true
        if (lowerCasedMethodName == "writeRaw")
          hasWriter = true
        val isSetter =
          lowerCasedMethodName.startsWith("set")
        val isGetter =
          lowerCasedMethodName.startsWith("get")
        if (isSetter || isGetter)
          lowerCasedMethodName = lowerCasedMethodName.substring(3).decapitalize(Locale.ROOT)

        // Single-argument setters only. When overloads share a name, the last one in the methods
        // order overwrites earlier entries.
        if ((isSetter || lowerCasedMethodName == "parseRaw")
          && method.parameterTypes.size == 1
        ) {
          val parameterType = method.parameterTypes[0]
          val lowerCasedKey = lowerCasedMethodName

          when {
            parameterType.isPrimitive || parameterType is Number
              || PRIMITIVE_NAMES.contains(
              parameterType.simpleName.lowercase(Locale.ROOT)
            ) -> {
              // A null input is ignored and leaves the property's current value in place.
              valueSetMap[lowerCasedKey] = { value: Any? ->
                currentParseValueForErrors = "Primitive value $lowerCasedKey in $targetClass"
                if (value != null) {
                  val annotation = method.getAnnotation(NumberRange::class.java)

                  if (annotation != null) {
                    method.invoke(
                      this, convertNumberTo(
                        value,
                        parameterType,
                        annotation.from,
                        annotation.to
                      )
                    )
                  } else {
                    // Without NumberRange, conversion and invoke failures are printed and the
                    // property is left as is. With the annotation they propagate to the caller.
                    try {
                      method.invoke(
                        this, convertNumberTo(
                          value,
                          parameterType
                        )
                      )
                    } catch (ex: Exception) {
                      ex.printStackTrace()
                    }
                  }
                }
              }
            }
            // Any value is stringified, so 5 becomes "5" and null becomes "null".
            String::class.java.isAssignableFrom(parameterType) -> {
              valueSetMap[lowerCasedKey] = { value: Any? ->
                currentParseValueForErrors = "String value $lowerCasedKey in $targetClass"
                method.invoke(this, "$value")
              }
            }
            else -> {
              // Converts recursively, then checks the result against the parameter type. A
              // mismatch is logged and the setter is not called.
              valueSetMap[lowerCasedKey] = { value: Any? ->
                currentParseValueForErrors = "Value $lowerCasedKey in $targetClass of type $parameterType"
                val convertedValue = readObject(value, parameterType)
                if (convertedValue != null && !parameterType.isAssignableFrom(convertedValue.javaClass)) {
                  Log.e(
                    "ImglyConfigLoader",
                    "Converted value has type ${convertedValue.javaClass.name} but require incopatible type $parameterType"
                  )
                } else {
                  method.invoke(this, convertedValue)
                }
              }
            }
          }
        } else if ((isGetter || lowerCasedMethodName == "writeRaw") && method.parameterTypes.isEmpty()) {
          val returnType = method.returnType
          val lowerCasedKey = lowerCasedMethodName
          // WriteAsString makes the getter output toString() instead of the structured form.
          val writeAsString = method.getAnnotation(WriteAsString::class.java) != null

          valueRawGetMap[lowerCasedKey] = {
            method.invoke(this)
          }
          when {
            writeAsString -> {
              valueGetMap[lowerCasedKey] = {
                method.invoke(this)?.toString()
              }
            }
            returnType.isPrimitive || returnType is Number -> {
              valueGetMap[lowerCasedKey] = {
                method.invoke(this)
              }
            }
            String::class.java.isAssignableFrom(returnType) -> {
              valueGetMap[lowerCasedKey] = {
                method.invoke(this)
              }
            }
            else -> {
              // The reader is chosen by the runtime class of the value, so a subclass is written
              // with its own properties.
              valueGetMap[lowerCasedKey] = {
                method.invoke(this)?.let {
                  FileMapper.getReader(it.javaClass).writeObject(it)
                }
              }
            }
          }
        }
      }

      // Only properties that have both a getter and a setter are kept.
      (valueGetMap.filterKeys { !valueSetMap.containsKey(it) } + valueSetMap.filterKeys { !valueGetMap.containsKey(it) }).forEach { (key, _) ->
        valueGetMap.remove(key)
        valueSetMap.remove(key)
      }

      // Fields fill in only names that no getter/setter pair already covers. Static and final
      // fields are skipped because they cannot be set.
      targetClass.fields.forEach { field ->

        if (Modifier.isStatic(field.modifiers)
          || Modifier.isFinal(field.modifiers)
          || valueSetMap.containsKey(field.name)
          || valueGetMap.containsKey(field.name)
        ) {

        } else {

          val fieldName = field.name
          valueRawGetMap[fieldName] = {
            field.get(this)
          }
          val writeAsString = field.getAnnotation(WriteAsString::class.java) != null

          val fieldType = field.type
          // This string getter is set first, and each branch below skips its own getter when the
          // flag is set.
          if (writeAsString) {
            valueGetMap[fieldName] = {
              field.get(this).toString()
            }
          }

          when {
            fieldType.isPrimitive || fieldType is Number -> {
              valueSetMap[fieldName] = { value: Any? ->
                currentParseValueForErrors = "Primitive field value $fieldName in $targetClass"
                if (value != null) {
                  val annotation = field.getAnnotation(NumberRange::class.java)

                  if (annotation != null) {
                    field.set(this, convertNumberTo(value, fieldType, annotation.from, annotation.to))
                  } else {
                    field.set(this, convertNumberTo(value, fieldType))
                  }
                }
              }
              if (!writeAsString) {
                valueGetMap[fieldName] = {
                  field.get(this)
                }
              }
            }
            String::class.java.isAssignableFrom(fieldType) -> {
              valueSetMap[fieldName] = { value: Any? ->
                currentParseValueForErrors = "String value $fieldName in $targetClass"
                field.set(this, "$value")
              }
              if (!writeAsString) {
                valueGetMap[fieldName] = {
                  field.get(this)
                }
              }
            }
            else -> {
              // Unlike the setter path, the converted value is assigned without a type check.
              valueSetMap[fieldName] = { value: Any? ->
                currentParseValueForErrors = "Value $fieldName in $targetClass of type $fieldType"
                field.set(this, readObject(value, fieldType))
              }
              if (!writeAsString) {
                valueGetMap[fieldName] = {
                  field.get(this)?.let {
                    FileMapper.getReader(it.javaClass).writeObject(it)
                  }
                }
              }
            }
          }
        }
      }

      // Remember the default values of non-required properties so they can be skipped when writing.
      if (!Modifier.isAbstract(targetClass.modifiers)) {
        // The "get" strip only affects keys that still start with it after the first strip.
        // Annotations are gathered from same-named methods and the field, and Required keeps a key
        // out of the defaults.
        valueRawGetMap.forEach { (key, method) ->
          var k = key
          if (k.startsWith("get")) {
            k = k.substring(3).decapitalize(Locale.ROOT)
          }

          val annotations = arrayListOf<Annotation>()

          targetClass.methods.forEach {
            var name = it.name
            if (name.startsWith("get") || name.startsWith("set")) {
              // Cuts the name at the first '$', so getFoo$x still matches key foo.
              name = name.substring(3).substringBefore("$").decapitalize(Locale.ROOT)
            }
            if (k == name) {
              annotations += it.annotations
            }
          }
          targetClass.fields.find { it.name == k }?.let {
            annotations += it.annotations
          }
          val required = annotations.firstOrNull { it is Required }

          if (required == null) {
            val baseObj = try {
              // A fresh instance is built for each key. If construction fails, return@init ends
              // init entirely, so later keys get no defaults.
              targetClass.newInstance()
            } catch (ex: Exception) {
              ex.printStackTrace()
              return@init

            }
            try {
              valueDefaultMap[k] = method(baseObj)
            } catch (ex: InvocationTargetException) {
              // A getter that throws UninitializedPropertyAccessException leaves no default for this key and prints nothing; any
              // other cause is printed, and in both cases the key is then written on every output.
              if (ex.targetException.javaClass != UninitializedPropertyAccessException::class.java) {
                ex.printStackTrace()
              }
            }
          }
        }
      }
    }

    /**
     * Among public methods named parse, forValue or parseRaw, a method replaces the current choice
     * when its declaring class is the same class or a subclass. The most derived one therefore
     * wins, and the last one listed wins among equals.
     */
    fun readParsableTypes(value: Any?, type: Class<*>): Any? {
      try {
        var method: Method? = null
        type.methods.forEach {
          if (it.name in PARSE_METHODS
            && (method == null || method!!.declaringClass.isAssignableFrom(it.declaringClass))
          ) {
            method = it
          }
        }

        method?.run {

          // The value goes in unchanged when the parameter type accepts the target type, and as a
          // string for String parameters. Otherwise the argument is null.
          val convertedValue = parameterTypes[0].let {
            when {
              it.isAssignableFrom(type) -> value
              String::class.java.isAssignableFrom(it) -> "$value"
              else -> null
            }
          }

          // Static methods return their own result. For instance methods, a new instance is filled
          // and returned, and the method's return value is ignored.
          return if (Modifier.isStatic(modifiers)) {
            method!!.invoke(null, convertedValue)
          } else {
            type.newInstance().also {
              method!!.invoke(it, convertedValue)
            }
          }
        }
      } catch (ex: InvocationTargetException) {
        // Only failures thrown inside the invoked method are caught here; reflection errors
        // propagate.
        ex.printStackTrace()
      }
      return null
    }

    /**
     * A declared static fromValue(Map) takes the whole map when present. Otherwise a no-arg
     * instance is filled entry by entry. Any failure in that fallback is printed and rethrown as a
     * message-less RuntimeException.
     */
    fun readObjectMap(hashMap: Map<String, Any?>): T = try {
      targetClass.getDeclaredMethod(
        "fromValue", Map::class.java
      ).let { method ->
        method.invoke(null, hashMap) as T
      }
    } catch (ex: NoSuchMethodException) {
      try {
        targetClass.newInstance().also { instance ->
          hashMap.forEach {
            instance.setValue(it.key, it.value)
          }
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
        throw RuntimeException()
      }

    }

    /**
     * Null stays null. Any failure, including a missing "parseRaw" entry, is logged at info level
     * and yields null.
     */
    fun readRaw(value: Any?): Any? = value?.let {
      try {
        targetClass.newInstance().also {
          valueSetMap["parseRaw"]!!.invoke(it, value)
        }
      } catch (ex: Exception) {
        Log.i("Tag", "${ex.message} ${ex.stackTrace}")
        null
      }
    }

    /**
     * An extension function, so each lambda gets the instance as its receiver. Unknown keys are
     * logged with a stack trace and ignored.
     */
    fun T?.setValue(id: String, value: Any?) {
      valueSetMap[id]?.invoke(this, value)
        ?: Log.e(
          "ImglyConfigLoader",
          "Configuration contains unsupported value $id in $this: \n${DebugUtils.getStackTraceString()}"
        )
    }

    /**
     * Tries, in order: null, String, a WriteAsString class, the writeRaw hook, arrays, lists,
     * primitive names, primitive classes, and finally a property map. Chars in arrays become their
     * codes, so ['A'] writes as [65].
     */
    fun writeObject(obj: Any?): Any? = when {
      obj == null -> null
      String::class.java.isAssignableFrom(targetClass) -> obj.toString()
      targetClass.getAnnotation(WriteAsString::class.java) != null -> obj.toString()
      hasWriter -> writeRaw(obj as T)
      targetClass.isArray -> (0 until java.lang.reflect.Array.getLength(obj)).map {
        java.lang.reflect.Array.get(obj, it).let { v -> if (v is Char) v.code else v }
      }.mapTo(arrayListOf()) {
        it?.let {
          FileMapper.getReader<Any>(it.javaClass).writeObject(it)
        }
      }
      List::class.java.isAssignableFrom(targetClass) -> (obj as List<*>).mapTo(arrayListOf()) {
        it?.let {
          FileMapper.getReader<Any>(it.javaClass).writeObject(it)
        }
      }
      PRIMITIVE_NAMES.contains(targetClass.simpleName.lowercase(Locale.ROOT)) ->
        convertNumberTo(obj, targetClass)
      targetClass.isPrimitive -> obj
      else -> linkedMapOf<String, Any?>().also { map ->
        obj as T
        valueGetMap.forEach { (key, getter) ->
          if (!(valueDefaultMap.containsKey(key) && valueDefaultMap[key] == valueRawGetMap[key]?.invoke(obj))) {
            map[key] = getter.invoke(obj)
          }
        }
      }

    }

    fun writeRaw(obj: T): Any? = obj?.let {
      // The hook's result is written again through the reader of its runtime class, so it may
      // return a string, list or object.
      valueRawGetMap["writeRaw"]!!.invoke(it)?.let {
        FileMapper.getReader<Any>(it.javaClass).writeObject(it)
      }
    }
  }

  private val mapper = ObjectMapper()
  private val reader = mutableMapOf<Class<*>, ObjectReader<*>>()

  /**
   * The unchecked cast holds because each cached reader was created for the same class that serves
   * as its key.
   */
  fun <T> getReader(clazz: Class<T>): ObjectReader<T> = reader.getOrPut(clazz) {
    mapper.reader(clazz)
  } as ObjectReader<T>

  fun parseUri(value: String): Uri {
    return when {
      // A value without "://" is treated as a resource name. The lookup tries drawable, then raw,
      // then no type, so a name that carries its own type still resolves. An id of 0 means not
      // found, and the value is then parsed as a URI.
      !value.contains("://") -> {
        val context = AppContext.getContext()
        val resources = context.resources

        var resourceId = resources.getIdentifier(value, "drawable", context.packageName)
        if (resourceId == 0) resourceId = resources.getIdentifier(value, "raw", context.packageName)
        if (resourceId == 0) resourceId = resources.getIdentifier(value, null, context.packageName)
        if (resourceId != 0) Decoder.resourceToUri(resources, resourceId) else Uri.parse(value)
      }
      else -> Uri.parse(value)
    }
  }

  /**
   * PESDKFile is the root type. writeFrom's cast assumes that PESDKFile is written as a property
   * map.
   */
  fun readFrom(map: Map<String, Any?>) = getReader(PESDKFile::class.java).readObjectMap(map)
  fun writeFrom(obj: PESDKFile): Map<String, Any?> =
    getReader(PESDKFile::class.java).writeObject(obj) as Map<String, Any?>

}
