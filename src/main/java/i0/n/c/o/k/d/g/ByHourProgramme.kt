package i0.n.c.o.k.d.g

// Written from its caller (the old by-hour screen's programme view holder): a programme of the hour's list.
class ByHourProgramme
