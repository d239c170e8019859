package trie

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator as ListIteratorBase
import java.util.NoSuchElementException
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.indexSegment

/**
 * The path holds one node per level. Level 0 is the root and the last level is the leaf buffer, so
 * height must be at least 1.
 */
internal class TrieIterator(root: Array<Any>, index: Int, size: Int, var height: Int) :
  ListIteratorBase<Any>(index, size) {
  var path: Array<Any?> = arrayOfNulls<Any>(height)
  var atRoot: Boolean = index == size

  init {
    path[0] = root
    // At the end position no element exists at index, so the path is built for the last element,
    // which previous() reads without rebuilding.
    val rootShift = if (this.atRoot) 1 else 0
    this.resetPath(index - rootShift, 1)
  }

  // The deepest level of the path is the leaf buffer holding the element.
  fun currentValue(): Any {
    @Suppress("UNCHECKED_CAST")
    return (this.path[this.height - 1] as Array<Any>)[this.index and 0x1f]
  }

  // Rebuilds the path from the given level down to the leaf for the given index.
  fun resetPath(index: Int, height: Int) {
    var level = height
    // Each level down takes five fewer bits. For example, height 3 starting at level 1 gives a
    // shift of 10, then 5.
    var shift = (this.height - level) * 5
    while (level < this.height) {
      @Suppress("UNCHECKED_CAST")
      this.path[level] = (this.path[level - 1] as Array<Any?>)[indexSegment(index, shift)]
      shift -= 5
      level++
    }
  }

  // Walks up past the levels whose segment equals the given value and rebuilds the path below them.
  fun shiftPath(height: Int) {
    var shifted = 0
    while (indexSegment(this.index, shifted) == height) shifted += 5
    if (shifted > 0) {
      val step = shifted / 5
      val shiftAt = this.height - 1 - step
      this.resetPath(this.index, shiftAt + 1)
    }
  }

  override fun next(): Any {
    if (this.hasNext()) {
      val value = this.currentValue()
      this.index++
      if (this.index == this.size) {
        // The path is left on the last element and only the flag changes, since there is nothing
        // at size to load.
        this.atRoot = true
      } else {
        this.shiftPath(0)
      }
      return value
    } else {
      throw NoSuchElementException()
    }
  }

  override fun previous(): Any {
    if (this.hasPrevious()) {
      this.index--
      if (this.atRoot) {
        // Leaving the end position needs no rebuild, because the path already points at the last
        // element.
        this.atRoot = false
      } else {
        this.shiftPath(0x1f)
      }
      return this.currentValue()
    } else {
      throw NoSuchElementException()
    }
  }
}
