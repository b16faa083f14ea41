package h9

// The image component an illustration's image is drawn with: the image plugins it applies, in order
// (the reusable illustration adds its plugin here when asked to).
class c_2 {
    @JvmField val a: MutableList<Any> = ArrayList()
}
