package rallatro.model

/** State of the RallaTro ad screen. */
sealed class RallaTroEvent {

    /** The ad to load is known. */
    class RallaTroReady(val ad: RallaTroModelView) : RallaTroEvent()

    class Failed : RallaTroEvent()

    object RallaTroDismissed : RallaTroEvent()

    object Hidden : RallaTroEvent()

    object Loading : RallaTroEvent()

    object Loaded : RallaTroEvent()
}
