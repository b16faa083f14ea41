/*
 * Carries the full detail of a programme as a Parcelable, so it can travel in an Intent, a Bundle
 * or saved state and be rebuilt on the other side. writeToParcel flattens every field in
 * declaration order, and ProgrammeDetailCreator reads them back in exactly the same order. The two
 * methods therefore form one binary layout that must change together. Nullable numbers, booleans,
 * nested objects and lists each get a presence int first, while strings rely on Parcel's own null
 * handling. Nested types such as Horaire, Replay, Selection and Share write and read their own
 * parts inline within the same parcel.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.common.domain.model.Share
import com.fenrabex.fr.features.guide.domain.model.video.Trailer

/**
 * All 32 properties are read-only and nullable, so any field may be absent. The creator passes
 * them to this constructor positionally, so reordering parameters here would silently swap values
 * of the same type.
 */
public data class ProgrammeDetail(
    val idProgramme: Long?,
    val idEmission: Long?,
    val idGenre: Int?,
    val genreSpecifique: String?,
    val titre: String?,
    val titreOriginal: String?,
    val soustitre: String?,
    val resume: String?,
    val critique: String?,
    val horaire: Horaire?,
    val noteFenrabex: Int?,
    val replay: Replay?,
    val idChaineProgramme: Long?,
    val primeTime: Int?,
    val possedeCritique: Boolean?,
    val possedeNotule: Boolean?,
    val csa: String?,
    val csaFull: List<Csa>?,
    val flags: Flags?,
    val vignettes: Vignette?,
    val serie: Serie?,
    val parties: String?,
    val selection: Selection?,
    val possedeBandeAnnonce: Boolean?,
    val trailers: List<Trailer>?,
    val libelleNationalite: String?,
    val notule: String?,
    val intervenants: List<Intervenant>?,
    val year: String?,
    val imdb: String?,
    val url: String?,
    val share: Share?
) : Parcelable {
  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<ProgrammeDetail> = ProgrammeDetailCreator()
  }

  /**
   * Zero means the parcel holds no file descriptors.
   */
  override fun describeContents(): Int = 0

  /**
   * Writes fields strictly in declaration order, and every write here has a matching read at the
   * same position in createFromParcel. The flags argument is not forwarded to nested objects,
   * which get 0 instead.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A nullable number is a presence int, followed by the value only when it is present:
    // idProgramme = 42 writes 1 then 42L, and null writes a single 0. Because the property is a
    // val of this class, the null check smart-casts it for writeLong.
    if(this.idProgramme != null) {
      dest.writeInt(1)
      dest.writeLong(this.idProgramme)
    } else {
      dest.writeInt(0)
    }

    if(this.idEmission != null) {
      dest.writeInt(1)
      dest.writeLong(this.idEmission)
    } else {
      dest.writeInt(0)
    }

    if(this.idGenre != null) {
      dest.writeInt(1)
      dest.writeInt(this.idGenre)
    } else {
      dest.writeInt(0)
    }

    // Strings need no presence int, because writeString records null itself and readString returns
    // it.
    dest.writeString(this.genreSpecifique)
    dest.writeString(this.titre)
    dest.writeString(this.titreOriginal)
    dest.writeString(this.soustitre)
    dest.writeString(this.resume)
    dest.writeString(this.critique)
    if(this.horaire != null) {
      dest.writeInt(1)
      this.horaire.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }

    if(this.noteFenrabex != null) {
      dest.writeInt(1)
      dest.writeInt(this.noteFenrabex)
    } else {
      dest.writeInt(0)
    }

    if(this.replay != null) {
      dest.writeInt(1)
      this.replay.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }

    if(this.idChaineProgramme != null) {
      dest.writeInt(1)
      dest.writeLong(this.idChaineProgramme)
    } else {
      dest.writeInt(0)
    }

    if(this.primeTime != null) {
      dest.writeInt(1)
      dest.writeInt(this.primeTime)
    } else {
      dest.writeInt(0)
    }

    // A nullable Boolean takes two ints when set and one when null: false writes 1, 0 and true
    // writes 1, 1, so the reader can tell false from absent.
    if(this.possedeCritique != null) {
      dest.writeInt(1)
      dest.writeInt(if (this.possedeCritique) 1 else 0)
    } else {
      dest.writeInt(0)
    }

    if(this.possedeNotule != null) {
      dest.writeInt(1)
      dest.writeInt(if (this.possedeNotule) 1 else 0)
    } else {
      dest.writeInt(0)
    }

    dest.writeString(this.csa)
    // A list is a presence int, then its size, then each element's own payload with no per-element
    // marker, so elements are never null here.
    if(this.csaFull != null) {
      dest.writeInt(1)
      dest.writeInt(this.csaFull.size)
      val iterator = this.csaFull.iterator()
      while(iterator.hasNext()) {
        iterator.next().writeToParcel(dest, 0)
      }
    } else {
      dest.writeInt(0)
    }

    if(this.flags != null) {
      dest.writeInt(1)
      this.flags.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }

    if(this.vignettes != null) {
      dest.writeInt(1)
      this.vignettes.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }

    if(this.serie != null) {
      dest.writeInt(1)
      this.serie.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }

    dest.writeString(this.parties)
    if(this.selection != null) {
      dest.writeInt(1)
      this.selection.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }

    if(this.possedeBandeAnnonce != null) {
      dest.writeInt(1)
      dest.writeInt(if (this.possedeBandeAnnonce) 1 else 0)
    } else {
      dest.writeInt(0)
    }

    // An empty list writes 1 then 0 and comes back as an empty ArrayList rather than null; only a
    // null list writes the lone 0.
    if(this.trailers != null) {
      dest.writeInt(1)
      dest.writeInt(this.trailers.size)
      val iterator = this.trailers.iterator()
      while(iterator.hasNext()) {
        iterator.next().writeToParcel(dest, 0)
      }
    } else {
      dest.writeInt(0)
    }

    dest.writeString(this.libelleNationalite)
    dest.writeString(this.notule)
    if(this.intervenants != null) {
      dest.writeInt(1)
      dest.writeInt(this.intervenants.size)
      val iterator = this.intervenants.iterator()
      while(iterator.hasNext()) {
        iterator.next().writeToParcel(dest, 0)
      }
    } else {
      dest.writeInt(0)
    }

    dest.writeString(this.year)
    dest.writeString(this.imdb)
    dest.writeString(this.url)
    if(this.share != null) {
      dest.writeInt(1)
      this.share.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
  }

  /**
   * Rebuilds a ProgrammeDetail by consuming the parcel in the exact sequence that writeToParcel
   * produced. Reading one field too many or too few shifts every later field.
   */
  public class ProgrammeDetailCreator : Parcelable.Creator<ProgrammeDetail> {
    override fun createFromParcel(source: Parcel):
        ProgrammeDetail {
      val idProgramme: Long?
      if(source.readInt() != 0) {
        idProgramme = source.readLong()
      } else {
        idProgramme = null
      }

      val idEmission: Long?
      if(source.readInt() != 0) {
        idEmission = source.readLong()
      } else {
        idEmission = null
      }

      val idGenre: Int?
      if(source.readInt() != 0) {
        idGenre = source.readInt()
      } else {
        idGenre = null
      }

      val genreSpecifique: String? = source.readString()
      val titre: String? = source.readString()
      val titreOriginal: String? = source.readString()
      val soustitre: String? = source.readString()
      val resume: String? = source.readString()
      val critique: String? = source.readString()
      val horaire: Horaire?
      if(source.readInt() != 0) {
        // Nested objects are read inline through their own CREATOR, which consumes exactly the
        // ints and strings their writeToParcel produced before control returns here.
        horaire = Horaire.CREATOR.createFromParcel(source) as Horaire
      } else {
        horaire = null
      }

      val noteFenrabex: Int?
      if(source.readInt() != 0) {
        noteFenrabex = source.readInt()
      } else {
        noteFenrabex = null
      }

      val replay: Replay?
      if(source.readInt() != 0) {
        replay = Replay.CREATOR.createFromParcel(source) as Replay
      } else {
        replay = null
      }

      val idChaineProgramme: Long?
      if(source.readInt() != 0) {
        idChaineProgramme = source.readLong()
      } else {
        idChaineProgramme = null
      }

      val primeTime: Int?
      if(source.readInt() != 0) {
        primeTime = source.readInt()
      } else {
        primeTime = null
      }

      val possedeCritique: Boolean?
      if(source.readInt() != 0) {
        // The second int is the stored value; 1 reads back as true and 0 as false.
        possedeCritique = source.readInt() != 0
      } else {
        possedeCritique = null
      }

      val possedeNotule: Boolean?
      if(source.readInt() != 0) {
        possedeNotule = source.readInt() != 0
      } else {
        possedeNotule = null
      }

      val csa: String? = source.readString()
      val csaFull: ArrayList<Csa>?
      if(source.readInt() != 0) {
        // The count read after the presence int sets how many elements are decoded and sizes the
        // list up front; a count of 0 gives an empty list.
        var count = source.readInt()
        csaFull = ArrayList<Csa>(count)
        while(count != 0) {
          csaFull.add(Csa.CREATOR.createFromParcel(source) as Csa)
          count--
        }
      } else {
        csaFull = null
      }

      val flags: Flags?
      if(source.readInt() != 0) {
        flags = Flags.CREATOR.createFromParcel(source) as Flags
      } else {
        flags = null
      }

      val vignettes: Vignette?
      if(source.readInt() != 0) {
        vignettes = Vignette.CREATOR.createFromParcel(source) as Vignette
      } else {
        vignettes = null
      }

      val serie: Serie?
      if(source.readInt() != 0) {
        serie = Serie.CREATOR.createFromParcel(source) as Serie
      } else {
        serie = null
      }

      val parties: String? = source.readString()
      val selection: Selection?
      if(source.readInt() != 0) {
        selection = Selection.CREATOR.createFromParcel(source) as Selection
      } else {
        selection = null
      }

      val possedeBandeAnnonce: Boolean?
      if(source.readInt() != 0) {
        possedeBandeAnnonce = source.readInt() != 0
      } else {
        possedeBandeAnnonce = null
      }

      val trailers: ArrayList<Trailer>?
      if(source.readInt() != 0) {
        var count = source.readInt()
        trailers = ArrayList<Trailer>(count)
        while(count != 0) {
          trailers.add(Trailer.CREATOR.createFromParcel(source) as Trailer)
          count--
        }
      } else {
        trailers = null
      }

      val libelleNationalite: String? = source.readString()
      val notule: String? = source.readString()
      val intervenants: ArrayList<Intervenant>?
      if(source.readInt() != 0) {
        var count = source.readInt()
        intervenants = ArrayList<Intervenant>(count)
        while(count != 0) {
          intervenants.add(Intervenant.CREATOR.createFromParcel(source) as Intervenant)
          count--
        }
      } else {
        intervenants = null
      }

      val year: String? = source.readString()
      val imdb: String? = source.readString()
      val url: String? = source.readString()
      val share: Share?
      if(source.readInt() != 0) {
        share = Share.CREATOR.createFromParcel(source) as Share
      } else {
        share = null
      }

      // Arguments are positional and must follow the constructor's parameter order, not the read
      // order, although here the two coincide.
      return ProgrammeDetail(idProgramme, idEmission, idGenre, genreSpecifique, titre, titreOriginal, soustitre,
          resume, critique, horaire, noteFenrabex, replay, idChaineProgramme, primeTime, possedeCritique,
          possedeNotule, csa, csaFull, flags, vignettes, serie, parties, selection, possedeBandeAnnonce, trailers,
          libelleNationalite, notule, intervenants, year, imdb, url, share)
    }

    /**
     * Supplies typed arrays for Parcel's array reads, with every slot starting null.
     */
    override fun newArray(size: Int): Array<ProgrammeDetail?> = arrayOfNulls(size)
  }
}
