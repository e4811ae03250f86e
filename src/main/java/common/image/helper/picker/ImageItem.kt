package common.image.helper.picker

/** One device image in the picker grid; type is its view type (1 = image). */
class ImageItem(val path: String, val type: Int, var checked: Boolean = false)
