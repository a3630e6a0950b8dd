package ly.img.android.serializer._3.type

/**
 * The range of a number that [FileMapper] reads into a setter or field.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class NumberRange(val from: Double = -Double.MAX_VALUE, val to: Double = Double.MAX_VALUE)
