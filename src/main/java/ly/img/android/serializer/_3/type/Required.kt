package ly.img.android.serializer._3.type

/**
 * Marks a property that [FileMapper] writes even when it holds its default value.
 * On a Kotlin property it lands on the synthetic `get…$annotations` method, where FileMapper looks.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
