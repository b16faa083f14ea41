package loader

/** The loader shown while an editorial screen loads: an image or a progress view. */
enum class ViewLoaderType {
    IMAGE_VIEW,
    PROGRESS_VIEW,
}
