/*
 * Holds the app configuration as a set of optional sections and lets it be cached and passed
 * through an Android Parcel. The cache properties read from metadata and fall back to the
 * companion defaults, multiplied by 1000 into milliseconds. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, so adding, removing or reordering a
 * section means changing both in step.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable
import lib.core.cache.domain.model.Cacheable
import java.util.Date

data class Conf(
        val metadata: Metadata? = null,
        val application: Application? = null,
        val appsInfos: AppsInfos? = null,
        val subscription: Subscription? = null,
        val urls: Urls? = null,
        val grid: Grid? = null,
        val program: ProgramConf? = null,
        val selection: SelectionConf? = null,
        val rubrics: Rubrics? = null,
        val thirdsParties: ThirdsParties? = null,
        val localResources: LocalResources? = null,
        val cmp: CmpConf? = null,
        val customBrowser: CustomBrowserConf? = null
) : Parcelable, Cacheable {

    /**
     * Null when metadata is absent.
     */
    override val date: Date?
        get() = metadata?.date

    /**
     * Without metadata the configuration is treated as not premium.
     */
    override val premium: Boolean
        get() = metadata?.premium ?: false

    /**
     * Example: with no metadata, 1000 * (6 * 60 * 60) gives 21,600,000 ms.
     */
    override val successInterval: Long
        get() = TO_MS * (metadata?.successInterval ?: SUCCESS_INTERVAL_DEFAULT)

    /**
     * Example: with no metadata, 1000 * (5 * 60) gives 300,000 ms.
     */
    override val failureInterval: Long
        get() = TO_MS * (metadata?.failureInterval ?: FAILURE_INTERVAL_DEFAULT)

    /**
     * Always true, so a Conf passes this check whatever its sections hold, even when all are null.
     */
    override fun valid() = true

    /**
     * Falls back to an empty string when metadata is absent.
     */
    override val hash: String
        get() = metadata?.hash ?: ""

    /**
     * A non-zero int read before a section means the section's data follows, and zero means null
     * with nothing more to read. localResources has no such flag because writeParcelable stores
     * its own marker, so it is read with readParcelable and this class's loader.
     */
    constructor(source: Parcel) : this(
            source.readInt().takeIf { it != 0 }?.let { Metadata.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { Application.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { AppsInfos.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { Subscription.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { Urls.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { Grid.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { ProgramConf.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { SelectionConf.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { Rubrics.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { ThirdsParties.CREATOR.createFromParcel(source) },
            source.readParcelable<LocalResources>(Conf::class.java.classLoader),
            source.readInt().takeIf { it != 0 }?.let { CmpConf.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { CustomBrowserConf.CREATOR.createFromParcel(source) }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested sections are written with flags 0, and only localResources gets the caller's flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag of 1 or 0 comes before every section except localResources, so the
        // reader can tell null from written data.
        dest.writeInt(metadata?.let {
            1
        } ?: 0)
        metadata?.writeToParcel(dest, 0)
        dest.writeInt(application?.let {
            1
        } ?: 0)
        application?.writeToParcel(dest, 0)
        dest.writeInt(appsInfos?.let {
            1
        } ?: 0)
        appsInfos?.writeToParcel(dest, 0)
        dest.writeInt(subscription?.let {
            1
        } ?: 0)
        subscription?.writeToParcel(dest, 0)
        dest.writeInt(urls?.let {
            1
        } ?: 0)
        urls?.writeToParcel(dest, 0)
        dest.writeInt(grid?.let {
            1
        } ?: 0)
        grid?.writeToParcel(dest, 0)
        dest.writeInt(program?.let {
            1
        } ?: 0)
        program?.writeToParcel(dest, 0)
        dest.writeInt(selection?.let {
            1
        } ?: 0)
        selection?.writeToParcel(dest, 0)
        dest.writeInt(rubrics?.let {
            1
        } ?: 0)
        rubrics?.writeToParcel(dest, 0)
        dest.writeInt(thirdsParties?.let {
            1
        } ?: 0)
        thirdsParties?.writeToParcel(dest, 0)
        // No presence int here, matching the readParcelable call in the Parcel constructor.
        dest.writeParcelable(localResources, flags)
        dest.writeInt(cmp?.let {
            1
        } ?: 0)
        cmp?.writeToParcel(dest, 0)
        dest.writeInt(customBrowser?.let {
            1
        } ?: 0)
        customBrowser?.writeToParcel(dest, 0)
    }

    companion object {

        /**
         * Both defaults are multiplied by TO_MS before use, so they are the counts before the
         * factor of 1000 is applied.
         */
        const val FAILURE_INTERVAL_DEFAULT = 5 * 60
        const val SUCCESS_INTERVAL_DEFAULT = 6 * 60 * 60
        const val TO_MS = 1000L

        @JvmField
        val CREATOR: Parcelable.Creator<Conf> = object : Parcelable.Creator<Conf> {
            override fun createFromParcel(source: Parcel): Conf {
                return Conf(source)
            }

            override fun newArray(size: Int): Array<Conf?> {
                return arrayOfNulls(size)
            }
        }
    }
}
