package app.reader

/** Opens the publications of the digital newsstand. */
interface MagazineService {

    /**
     * regionToken is optional; the two ids pick the package and its publication.
     */
    fun openPublication(contentPackageId: Int, publicationId: Int, regionToken: String?)

    fun init()
}
