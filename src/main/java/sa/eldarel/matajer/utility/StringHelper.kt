package sa.eldarel.matajer.utility

class StringHelper {
    companion object {
        /** Returns [text] with [start] before it and [end] after it. */
        fun addStartEnd(text: String, start: String, end: String): String = start + text + end
    }
}
