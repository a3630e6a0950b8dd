package ly.img.android.serializer._3.type

/**
 * [FileMapper] writes a value of a type, getter or field carrying this annotation through toString().
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class WriteAsString
