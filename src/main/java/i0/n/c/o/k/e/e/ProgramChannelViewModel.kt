package i0.n.c.o.k.e.e

/** Holds the old channel screen for its presenter. Written from its caller (the old ProgramChannelAdapter). */
class ProgramChannelViewModel(var view: ProgramChannelView?)
