/*
 * Calling this object runs the wrapped loader's loadItems.
 */
package fonts

class LoadContinuation(private val loader: FontLoader) {
    suspend operator fun invoke() = loader.loadItems()
}
