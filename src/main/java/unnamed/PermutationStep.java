/*
 * Evaluates one fixed, branch-free boolean circuit over the integer fields of a LaneState, using
 * only AND, OR, XOR and NOT with no shifts or arithmetic, so each bit position of every field is
 * an independent copy of the same circuit. PermutationStep keeps the LaneState handed to its
 * constructor, and process runs about a thousand assignments in a fixed order. Many fields are
 * read with their entry value early, then reused as scratch, then left holding a final result, so
 * the position of each assignment is part of what it computes. The circuit runs in stages. A small
 * group of fields is updated by XOR, and each updated field then selects and gates a burst of
 * masks over the next group. process returns nothing, and its whole effect is the set of new field
 * values.
 */
package unnamed;

/**
 * One step of a bit-sliced boolean circuit over the shared lane state.
 * The byte arrays passed in are not read or written.
 */
final class PermutationStep implements ByteTransform {

    /**
     * Fields of this object are the circuit's inputs, outputs and scratch all at once: a field may
     * be read as an input, overwritten by an intermediate result, and end up holding whatever the
     * last assignment to it wrote.
     */
    private final LaneState state;

    /**
     * The reference is stored, not copied, so every PermutationStep built on the same LaneState
     * reads and writes the same fields. A null state is accepted here and only fails with a
     * NullPointerException on the first field access in process.
     */
    PermutationStep(LaneState state) {
        this.state = state;
    }

    /**
     * Runs the whole circuit once per call, straight through with no branches or loops, so a
     * second call transforms the values the first one left. NOT only ever appears inside a & ~b,
     * so a bit position that is zero in every field on entry stays zero in every field on exit.
     * Because every operator is bitwise, bit k of any result depends only on bit k of its
     * operands. No locking is done, so callers must order calls on steps that share one LaneState.
     */
    @Override
    public final void process(byte[] input, byte[] output) {
        // lane162 only carries lane48 ^ lane162 into the next assignment and is overwritten right
        // after, so the net effect of these two lines is lane30 ^= lane48 ^ lane162 on entry
        // values. For entry bits 1, 1, 0 in lane30, lane48 and lane162, lane30 becomes 0. lane48
        // keeps its entry value until the lane104 chain has read it.
        state.lane162 = state.lane48 ^ state.lane162;
        state.lane30 = state.lane162 ^ state.lane30;
        // These lines set two identical pairs: lane162 and lane67 both get lane30 & lane46, and
        // lane101 and lane131 both get lane30 & ~lane46. Each copy later absorbs a different term
        // in the block driven by lane38, so none of these four fields may be reused as scratch in
        // between. With lane30 bit 1 and lane46 bit 0 the four values read 0, 0, 1, 1.
        state.lane162 = state.lane30 & state.lane46;
        state.lane67 = state.lane30 & state.lane46;
        state.lane101 = state.lane30 & ~state.lane46;
        state.lane131 = state.lane30 & ~state.lane46;
        // lane111 = lane96 & lane115 feeds both the lane104 chain and, still unmasked, the lane146
        // update below. Its masking by ~lane89 comes only after that update, so moving the masking
        // earlier would change lane146.
        state.lane111 = state.lane96 & state.lane115;
        // lane104 is built in steps from (lane111 & lane134), then XORed with lane102, masked by
        // ~lane9, XORed with lane116, ORed with lane63 and XORed with lane48, all entry values
        // except lane111. The result is then XORed into lane26. For example, if lane111 & lane134
        // is 0, lane102 is 1, lane9 is 0, lane116 is 1 and lane63 is 0, the chain reduces to
        // lane48, so lane26 flips exactly where lane48 is set.
        state.lane104 = state.lane111 & state.lane134;
        state.lane104 = state.lane102 ^ state.lane104;
        state.lane104 &= ~state.lane9;
        state.lane104 = state.lane116 ^ state.lane104;
        state.lane104 = state.lane63 | state.lane104;
        state.lane104 = state.lane48 ^ state.lane104;
        state.lane26 = state.lane104 ^ state.lane26;
        // These lines build masks of the updated lane26 and lane4 that the block driven by lane50
        // relies on. lane48 can take lane26 ^ lane4 here because its entry value has already been
        // consumed. Two results coincide: lane143 = lane4 | (lane26 & ~lane4) equals lane102 =
        // lane4 | lane26, and lane58 = lane4 & ~(lane4 & ~lane26) equals lane104 = lane26 & lane4.
        // Each copy is later changed differently.
        state.lane104 = state.lane26 & state.lane4;
        state.lane48 = state.lane26 ^ state.lane4;
        state.lane116 = state.lane34 | state.lane48;
        state.lane102 = state.lane4 | state.lane26;
        state.lane125 = state.lane26 & ~state.lane4;
        state.lane143 = state.lane4 | state.lane125;
        state.lane80 = state.lane4 & ~state.lane26;
        state.lane161 = state.lane34 | state.lane80;
        state.lane58 = state.lane4 & ~state.lane80;
        state.lane126 = state.lane34 | state.lane58;
        // Three XORs accumulate in turn: each target keeps its entry value and absorbs the
        // previous target. lane106 therefore ends as its entry value XOR entry lane148 XOR entry
        // lane146 XOR (lane96 & lane115). lane106 is then read once by the lane151 chain before
        // being overwritten.
        state.lane146 = state.lane111 ^ state.lane146;
        state.lane148 = state.lane146 ^ state.lane148;
        state.lane106 = state.lane148 ^ state.lane106;
        // lane111 is now masked by ~lane89 and XORed with entry lane11. lane11 is then rebuilt as
        // (lane134 & ~lane111) ^ lane157 and passed on by three accumulating XORs. lane97 absorbs
        // lane11, lane64 absorbs the new lane97, and lane12 absorbs the new lane64, so lane12's
        // change already includes the changes made to lane97 and lane64.
        state.lane111 &= ~state.lane89;
        state.lane111 = state.lane11 ^ state.lane111;
        state.lane11 = state.lane134 & ~state.lane111;
        state.lane11 = state.lane157 ^ state.lane11;
        state.lane97 = state.lane11 ^ state.lane97;
        state.lane64 = state.lane97 ^ state.lane64;
        state.lane12 = state.lane64 ^ state.lane12;
        // lane151 starts from lane111 after its lane89 masking and ends XORed into lane40. lane63
        // still has its entry value here, because it is only updated in the block driven by
        // lane36.
        state.lane151 = state.lane111 ^ state.lane151;
        state.lane151 = state.lane63 | state.lane151;
        state.lane151 = state.lane106 ^ state.lane151;
        state.lane40 = state.lane151 ^ state.lane40;
        // These lines set a second duplicated set for lane135 and the new lane40: lane151 and
        // lane106 hold lane135 & lane40, and lane111 and lane64 hold lane135 & ~lane40. Within
        // each pair, the two copies later absorb different terms in the block driven by lane32.
        // With lane135 bit 1 and lane40 bit 1, the first two are 1 and the last two are 0.
        state.lane151 = state.lane135 & state.lane40;
        state.lane106 = state.lane135 & state.lane40;
        state.lane111 = state.lane135 & ~state.lane40;
        state.lane64 = state.lane135 & ~state.lane40;
        state.lane153 = state.lane73 ^ state.lane153;
        state.lane27 = state.lane153 ^ state.lane27;
        // The OR followed by the XOR leaves lane6 = entry lane6 & ~lane44. Where lane44 is 1, (x |
        // 1) ^ 1 is 0, and where lane44 is 0, (x | 0) ^ 0 is x. The result passes through lane88
        // and lane152, is masked by entry lane36, and is XORed into lane23 together with lane27.
        state.lane6 |= state.lane44;
        state.lane6 = state.lane44 ^ state.lane6;
        state.lane88 = state.lane6 ^ state.lane88;
        state.lane152 = state.lane88 ^ state.lane152;
        state.lane152 &= ~state.lane36;
        state.lane152 = state.lane27 ^ state.lane152;
        state.lane23 = state.lane152 ^ state.lane23;
        // From here to the lane122 update, lane23 selects terms. Each product, such as lane23 &
        // lane61 or lane23 & ~lane103, is combined with lane7, lane15 and lane39 and then
        // accumulated. lane152, lane27, lane88, lane153 and lane73 serve as scratch. lane103,
        // lane109, lane61, lane72 and lane31 must still hold their entry values while they are
        // read here.
        state.lane152 = state.lane23 & state.lane114;
        state.lane152 = state.lane31 ^ state.lane152;
        state.lane27 = state.lane23 & state.lane61;
        state.lane27 = state.lane61 ^ state.lane27;
        state.lane27 &= ~state.lane7;
        state.lane27 = state.lane103 ^ state.lane27;
        state.lane27 = state.lane15 | state.lane27;
        state.lane88 = state.lane23 & state.lane103;
        state.lane88 = state.lane164 ^ state.lane88;
        state.lane153 = state.lane23 & state.lane109;
        state.lane153 = state.lane109 ^ state.lane153;
        state.lane153 ^= state.lane7;
        state.lane27 = state.lane153 ^ state.lane27;
        state.lane153 = state.lane23 & ~state.lane103;
        state.lane153 = state.lane72 ^ state.lane153;
        state.lane153 ^= state.lane7;
        state.lane139 = state.lane153 ^ state.lane139;
        state.lane153 = state.lane23 & ~state.lane31;
        state.lane153 = state.lane103 ^ state.lane153;
        state.lane73 = state.lane23 & ~state.lane61;
        state.lane73 = state.lane164 ^ state.lane73;
        state.lane97 = state.lane23 & ~state.lane72;
        state.lane97 = state.lane28 ^ state.lane97;
        state.lane97 = state.lane7 & state.lane97;
        state.lane97 = state.lane114 ^ state.lane97;
        // lane137 absorbs this term and is ORed with lane39. The result then waits until the
        // lane141 step further down XORs into it.
        state.lane137 = state.lane97 ^ state.lane137;
        state.lane137 |= state.lane39;
        state.lane97 = state.lane23 & state.lane61;
        state.lane97 = state.lane72 ^ state.lane97;
        state.lane97 &= ~state.lane7;
        state.lane97 = state.lane88 ^ state.lane97;
        // lane81 collects the lane88-based term and is masked by ~lane39. It then combines with
        // lane139, which absorbed a lane153 term above, to update lane122, which drives the next
        // block.
        state.lane81 = state.lane97 ^ state.lane81;
        state.lane81 &= ~state.lane39;
        state.lane81 = state.lane139 ^ state.lane81;
        state.lane122 = state.lane81 ^ state.lane122;
        state.lane81 = state.lane56 & ~state.lane122;
        state.lane139 = state.lane108 & ~state.lane122;
        // lane139 has just been reset to lane108 & ~lane122, and lane97 and lane88 both start as
        // lane56 & lane139. They diverge later: lane88 absorbs lane11 and lane97 absorbs lane100.
        // For lane108 1 and lane122 0, lane139 is 1 and both copies equal lane56.
        state.lane97 = state.lane56 & state.lane139;
        state.lane88 = state.lane56 & state.lane139;
        state.lane72 = state.lane18 & ~state.lane122;
        state.lane114 = state.lane122 & ~state.lane108;
        state.lane120 = state.lane114 ^ state.lane120;
        // lane120 first absorbed the unmasked lane122 & ~lane108, and lane114 now becomes lane108
        // ^ (lane56 & (lane122 & ~lane108)). With lane122 1, lane108 0 and lane56 1, lane120 is
        // flipped and lane114 ends as 1.
        state.lane114 = state.lane56 & state.lane114;
        state.lane114 = state.lane108 ^ state.lane114;
        state.lane28 = state.lane122 & state.lane20;
        // lane11 is reused for lane122 ^ lane108 only after its earlier value has been XORed into
        // lane97.
        state.lane11 = state.lane122 ^ state.lane108;
        state.lane157 = state.lane11 ^ state.lane56;
        state.lane148 = state.lane56 & state.lane11;
        state.lane148 = state.lane122 ^ state.lane148;
        state.lane88 = state.lane11 ^ state.lane88;
        state.lane146 = state.lane56 & state.lane11;
        state.lane146 = state.lane11 ^ state.lane146;
        state.lane118 = state.lane56 & ~state.lane11;
        state.lane117 = state.lane56 & state.lane122;
        state.lane117 = state.lane139 ^ state.lane117;
        state.lane139 = state.lane56 & state.lane122;
        state.lane139 = state.lane11 ^ state.lane139;
        state.lane100 = state.lane108 | state.lane122;
        state.lane118 = state.lane100 ^ state.lane118;
        state.lane97 = state.lane100 ^ state.lane97;
        // lane100 is lane108 | lane122 at this point, so lane74 first forms lane122 & ~lane108. It
        // then keeps the bits of lane56 outside that mask and XORs in lane11. For lane122 1,
        // lane108 0 and lane56 1, the result is 0 ^ 1 = 1.
        state.lane74 = state.lane100 & ~state.lane108;
        state.lane74 = state.lane56 & ~state.lane74;
        state.lane74 = state.lane11 ^ state.lane74;
        state.lane11 = state.lane122 & state.lane18;
        state.lane94 = state.lane56 & state.lane122;
        state.lane66 = state.lane122 & state.lane108;
        // lane56 & ~lane66 XOR lane66 equals lane66 | lane56, because the two terms never share a
        // set bit. lane95 and lane25 then both start as lane56 & lane66 before they diverge.
        state.lane87 = state.lane56 & ~state.lane66;
        state.lane87 = state.lane66 ^ state.lane87;
        state.lane128 = state.lane108 & ~state.lane66;
        state.lane81 = state.lane128 ^ state.lane81;
        state.lane95 = state.lane56 & state.lane66;
        state.lane25 = state.lane56 & state.lane66;
        state.lane25 = state.lane122 ^ state.lane25;
        state.lane76 = state.lane23 & ~state.lane109;
        state.lane76 = state.lane103 ^ state.lane76;
        // lane164 is XORed with lane23 only after its entry value was read above. Both ORs with
        // lane7 give the same value: one is combined with lane152 into lane69, and the other with
        // lane76 and then lane15 into the new lane152.
        state.lane164 ^= state.lane23;
        state.lane69 = state.lane164 | state.lane7;
        state.lane69 = state.lane152 ^ state.lane69;
        state.lane152 = state.lane164 | state.lane7;
        state.lane152 = state.lane76 ^ state.lane152;
        state.lane152 = state.lane15 | state.lane152;
        // lane164 & ~lane7 is combined with lane73, ORed with lane15 and XORed with lane69. That
        // result is added to lane152 after lane152 has been masked by ~lane39, and the sum updates
        // lane54.
        state.lane164 &= ~state.lane7;
        state.lane164 = state.lane73 ^ state.lane164;
        state.lane164 = state.lane15 | state.lane164;
        state.lane164 = state.lane69 ^ state.lane164;
        state.lane69 = state.lane23 & ~state.lane103;
        state.lane69 = state.lane109 ^ state.lane69;
        state.lane69 &= ~state.lane7;
        state.lane69 = state.lane153 ^ state.lane69;
        state.lane152 = state.lane69 ^ state.lane152;
        state.lane152 &= ~state.lane39;
        state.lane152 = state.lane164 ^ state.lane152;
        state.lane54 = state.lane152 ^ state.lane54;
        // lane152 becomes lane54 | lane30 and lane164 becomes lane54 & ~lane46. Neither is written
        // again until lane152 is read in the block driven by lane38 and lane164 in the block
        // driven by lane0.
        state.lane152 = state.lane54 | state.lane30;
        state.lane164 = state.lane54 & ~state.lane46;
        // A fresh lane23 & ~lane103 term, this time without lane109, goes through lane73 into
        // lane141. Joined there by the held lane137, it updates lane50.
        state.lane69 = state.lane23 & ~state.lane103;
        state.lane69 &= ~state.lane7;
        state.lane69 = state.lane73 ^ state.lane69;
        state.lane141 = state.lane69 ^ state.lane141;
        state.lane137 = state.lane141 ^ state.lane137;
        state.lane50 = state.lane137 ^ state.lane50;
        // This block masks lane50 against lane26, lane4, lane34 and the masks prepared at the top.
        // lane58 still holds lane4 & lane26, lane104 holds lane26 & lane4 and lane125 holds lane26
        // & ~lane4 from there. Each is read several times before being overwritten, so the order
        // of those reads and rewrites matters.
        state.lane137 = state.lane50 | state.lane26;
        state.lane137 = state.lane143 ^ state.lane137;
        state.lane141 = state.lane34 & ~state.lane137;
        state.lane137 &= ~state.lane34;
        state.lane69 = state.lane125 & ~state.lane50;
        state.lane69 = state.lane104 ^ state.lane69;
        state.lane69 &= ~state.lane34;
        state.lane69 = state.lane50 ^ state.lane69;
        state.lane73 = state.lane50 | state.lane102;
        state.lane73 = state.lane58 ^ state.lane73;
        state.lane73 = state.lane34 & state.lane73;
        // lane4 & ~lane50 XOR lane4 is lane4 & lane50. For lane4 1 and lane50 1 the first term is
        // 0 and the sum is 1, and for lane50 0 it is 1 ^ 1 = 0. The mask is recomputed next
        // because lane153 still holds this sum when lane116 reads it.
        state.lane153 = state.lane4 & ~state.lane50;
        state.lane153 = state.lane4 ^ state.lane153;
        state.lane116 = state.lane153 ^ state.lane116;
        state.lane153 = state.lane4 & ~state.lane50;
        state.lane153 = state.lane48 ^ state.lane153;
        state.lane126 = state.lane153 ^ state.lane126;
        state.lane73 = state.lane153 ^ state.lane73;
        state.lane153 = state.lane50 | state.lane48;
        state.lane153 = state.lane102 ^ state.lane153;
        state.lane153 &= ~state.lane34;
        state.lane109 = state.lane50 | state.lane58;
        state.lane109 = state.lane48 ^ state.lane109;
        state.lane76 = state.lane50 | state.lane125;
        state.lane76 = state.lane48 ^ state.lane76;
        state.lane77 = state.lane125 & ~state.lane50;
        state.lane77 = state.lane26 ^ state.lane77;
        state.lane77 &= state.lane34;
        state.lane163 = state.lane143 & ~state.lane50;
        state.lane163 = state.lane104 ^ state.lane163;
        state.lane163 &= ~state.lane34;
        // lane58 is updated in place from lane4 & lane26 to (lane50 | that) ^ lane26. For lane4 0,
        // lane26 1 and lane50 0 this gives 0 ^ 1 = 1, which feeds lane141 before the ~lane34 mask
        // is applied.
        state.lane58 = state.lane50 | state.lane58;
        state.lane58 = state.lane26 ^ state.lane58;
        state.lane141 = state.lane58 ^ state.lane141;
        state.lane58 &= ~state.lane34;
        state.lane58 = state.lane50 ^ state.lane58;
        // lane104's older value, lane26 & lane4, has had its last reads, so it is replaced here.
        // lane112 takes lane34 & the new value before lane104 is widened with | lane34.
        state.lane104 = state.lane50 | state.lane125;
        state.lane104 = state.lane26 ^ state.lane104;
        state.lane112 = state.lane34 & state.lane104;
        state.lane104 = state.lane34 | state.lane104;
        state.lane104 = state.lane109 ^ state.lane104;
        // lane102 widens to lane50 | lane4 | lane26, and its XOR with lane125 feeds both lane153
        // and lane112. lane125 is cut to ~lane50 only afterwards.
        state.lane102 = state.lane50 | state.lane102;
        state.lane102 = state.lane125 ^ state.lane102;
        state.lane153 = state.lane102 ^ state.lane153;
        state.lane112 = state.lane102 ^ state.lane112;
        state.lane125 &= ~state.lane50;
        state.lane163 = state.lane125 ^ state.lane163;
        state.lane161 = state.lane125 ^ state.lane161;
        // lane48, still lane26 ^ lane4, is restricted to ~lane50, combined with lane143, gated by
        // ~lane34 and XORed with lane80. lane80 is then restricted to ~lane50 itself and added
        // into lane137. lane48 must read lane80 before that masking, so these two steps cannot be
        // swapped.
        state.lane48 &= ~state.lane50;
        state.lane48 = state.lane143 ^ state.lane48;
        state.lane48 &= ~state.lane34;
        state.lane48 = state.lane80 ^ state.lane48;
        state.lane80 &= ~state.lane50;
        state.lane137 = state.lane80 ^ state.lane137;
        // lane103 keeps its entry value up to here. lane23 & lane103 & ~lane7 then flows through
        // lane144, ORed with lane39 and XORed with lane27, into lane32.
        state.lane103 = state.lane23 & state.lane103;
        state.lane103 &= ~state.lane7;
        state.lane144 = state.lane103 ^ state.lane144;
        state.lane144 = state.lane39 | state.lane144;
        state.lane144 = state.lane27 ^ state.lane144;
        state.lane32 = state.lane144 ^ state.lane32;
        // This block masks lane32 against lane40, lane135, lane149, lane16 and lane8. lane144 is
        // set to lane16 & lane32 right after its previous value was consumed, and it is next read
        // in the block driven by lane0.
        state.lane144 = state.lane16 & state.lane32;
        state.lane27 = state.lane32 & ~state.lane40;
        state.lane103 = state.lane135 & state.lane27;
        // lane151, which held lane135 & lane40, absorbs lane32 & ~lane40. lane80 and lane143 then
        // both get lane149 & lane151 and diverge through separate XORs.
        state.lane151 = state.lane27 ^ state.lane151;
        state.lane80 = state.lane149 & state.lane151;
        state.lane143 = state.lane149 & state.lane151;
        // lane149 & ~lane151 XOR lane151 equals lane151 | lane149, because the two terms share no
        // set bit. With lane151 0 and lane149 1 the result is 1.
        state.lane125 = state.lane149 & ~state.lane151;
        state.lane125 = state.lane151 ^ state.lane125;
        state.lane27 = state.lane135 & state.lane27;
        state.lane102 = state.lane16 & ~state.lane32;
        state.lane102 &= state.lane8;
        state.lane109 = state.lane32 | state.lane40;
        state.lane111 = state.lane109 ^ state.lane111;
        state.lane93 = state.lane149 & state.lane111;
        state.lane90 = state.lane149 & ~state.lane111;
        state.lane90 = state.lane151 ^ state.lane90;
        state.lane111 &= ~state.lane149;
        state.lane151 = state.lane149 & ~state.lane109;
        state.lane150 = state.lane135 & state.lane109;
        state.lane151 = state.lane150 ^ state.lane151;
        state.lane150 = state.lane109 ^ state.lane135;
        state.lane150 &= ~state.lane149;
        state.lane92 = state.lane135 & ~state.lane109;
        state.lane92 = state.lane40 ^ state.lane92;
        state.lane143 = state.lane92 ^ state.lane143;
        state.lane92 = state.lane109 & ~state.lane40;
        state.lane1 = state.lane92 ^ state.lane135;
        state.lane78 = state.lane149 & ~state.lane1;
        state.lane1 = state.lane149 & state.lane1;
        state.lane103 = state.lane92 ^ state.lane103;
        state.lane111 = state.lane103 ^ state.lane111;
        state.lane13 = state.lane103 ^ state.lane13;
        // lane16 & ~lane32 XOR lane32 is lane32 | lane16, so lane92 becomes lane8 & ~(lane32 |
        // lane16). It is set only where lane8 is 1 and both other fields are 0.
        state.lane92 = state.lane16 & ~state.lane32;
        state.lane92 = state.lane32 ^ state.lane92;
        state.lane92 = state.lane8 & ~state.lane92;
        state.lane86 = state.lane16 & state.lane32;
        state.lane166 = state.lane40 & state.lane32;
        state.lane166 = state.lane135 & state.lane166;
        // lane135 & ~(lane32 ^ lane40) is computed three times, into lane168, lane106 and lane109,
        // because each copy is then combined differently. lane168 absorbs lane40 & ~lane32.
        // lane106 absorbs lane32 | lane40 and is gated by lane149. lane109 absorbs lane167.
        state.lane167 = state.lane32 ^ state.lane40;
        state.lane168 = state.lane135 & ~state.lane167;
        state.lane64 = state.lane167 ^ state.lane64;
        state.lane64 ^= state.lane149;
        state.lane106 = state.lane167 ^ state.lane106;
        state.lane80 = state.lane106 ^ state.lane80;
        state.lane106 = state.lane135 & ~state.lane167;
        state.lane106 = state.lane109 ^ state.lane106;
        state.lane106 = state.lane149 & state.lane106;
        state.lane109 = state.lane135 & ~state.lane167;
        state.lane109 = state.lane167 ^ state.lane109;
        state.lane78 = state.lane109 ^ state.lane78;
        state.lane109 = state.lane40 & ~state.lane32;
        state.lane168 = state.lane109 ^ state.lane168;
        state.lane106 = state.lane168 ^ state.lane106;
        // lane27 = (lane135 & lane32 & ~lane40) ^ (lane40 & ~lane32) is one shared term, XORed
        // into lane150, lane1 and lane93 before lane27 is reused.
        state.lane27 = state.lane109 ^ state.lane27;
        state.lane150 = state.lane27 ^ state.lane150;
        state.lane1 = state.lane27 ^ state.lane1;
        state.lane93 = state.lane27 ^ state.lane93;
        state.lane27 = state.lane135 & ~state.lane32;
        state.lane27 = state.lane149 & ~state.lane27;
        state.lane27 = state.lane166 ^ state.lane27;
        state.lane166 = state.lane8 & ~state.lane32;
        // lane60, lane52 and lane83 enter here with their entry values, and lane6 is still entry
        // lane6 & ~lane44. Their combination updates lane98 and then lane3. lane3 drives the next
        // block, so moving any step across the lane3 update changes every mask derived from it.
        state.lane109 = state.lane60 & ~state.lane6;
        state.lane109 = state.lane52 & ~state.lane109;
        state.lane60 = state.lane6 & state.lane60;
        state.lane60 = state.lane83 ^ state.lane60;
        state.lane109 = state.lane60 ^ state.lane109;
        state.lane98 = state.lane109 ^ state.lane98;
        state.lane3 = state.lane98 ^ state.lane3;
        // This block masks lane3 against lane49, lane134, lane96, lane41, lane57 and lane154.
        // lane147, lane136, lane17, lane82 and lane59 are each updated in place from their entry
        // value as x & ~lane3 or lane3 | x. lane49, lane134 and lane96 keep their entry values
        // throughout the block.
        state.lane147 &= ~state.lane3;
        state.lane147 = state.lane35 ^ state.lane147;
        state.lane147 = state.lane154 & ~state.lane147;
        state.lane35 = state.lane142 & ~state.lane3;
        state.lane35 = state.lane19 ^ state.lane35;
        state.lane35 &= state.lane154;
        state.lane98 = state.lane49 & state.lane3;
        state.lane98 &= ~state.lane96;
        // lane109 = lane134 & lane3 is narrowed by lane49 twice. lane60 gets lane49 & that &
        // ~lane96. lane109 becomes lane49 & that, and later absorbs lane136 and is masked by
        // ~lane96.
        state.lane109 = state.lane134 & state.lane3;
        state.lane60 = state.lane49 & state.lane109;
        state.lane60 &= ~state.lane96;
        state.lane109 = state.lane49 & state.lane109;
        state.lane136 = state.lane3 | state.lane136;
        state.lane136 = state.lane123 ^ state.lane136;
        state.lane17 = state.lane3 | state.lane17;
        state.lane17 = state.lane133 ^ state.lane17;
        state.lane82 &= ~state.lane3;
        state.lane82 = state.lane68 ^ state.lane82;
        state.lane82 = state.lane154 & ~state.lane82;
        state.lane82 = state.lane136 ^ state.lane82;
        state.lane136 = state.lane134 & ~state.lane3;
        state.lane68 = state.lane49 & state.lane136;
        state.lane133 = state.lane49 & state.lane136;
        state.lane109 = state.lane136 ^ state.lane109;
        state.lane109 &= ~state.lane96;
        state.lane136 = state.lane3 | state.lane136;
        state.lane123 = state.lane49 & state.lane136;
        state.lane136 = state.lane49 & state.lane136;
        state.lane136 = state.lane3 ^ state.lane136;
        state.lane98 = state.lane136 ^ state.lane98;
        // lane136 is reused a third time, now for lane3 & ~lane134. From it, lane52 = lane3 &
        // ~lane136 reduces to lane3 & lane134. For lane3 1 and lane134 1, lane136 is 0 and lane52
        // is 1.
        state.lane136 = state.lane3 & ~state.lane134;
        state.lane68 = state.lane136 ^ state.lane68;
        state.lane68 = state.lane96 & state.lane68;
        state.lane68 = state.lane3 ^ state.lane68;
        state.lane68 = state.lane41 & state.lane68;
        // lane83 and lane167 both start as lane49 & ~lane136. lane167 immediately becomes lane136
        // ^ that and drives lane169 and lane6. lane83 waits for lane145.
        state.lane83 = state.lane49 & ~state.lane136;
        state.lane6 = state.lane136 & ~state.lane96;
        state.lane52 = state.lane3 & ~state.lane136;
        state.lane168 = state.lane49 & ~state.lane52;
        state.lane167 = state.lane49 & ~state.lane136;
        state.lane167 = state.lane136 ^ state.lane167;
        state.lane169 = state.lane96 & ~state.lane167;
        state.lane169 = state.lane167 ^ state.lane169;
        state.lane169 = state.lane41 & state.lane169;
        state.lane6 = state.lane167 ^ state.lane6;
        state.lane65 = state.lane136 ^ state.lane65;
        state.lane65 = state.lane41 & ~state.lane65;
        state.lane65 = state.lane6 ^ state.lane65;
        state.lane65 = state.lane57 & ~state.lane65;
        // lane6 is rebuilt from lane134 | lane3. lane136 first takes that OR with lane96 added,
        // and lane6 then becomes lane134 ^ (lane49 & ~(lane134 | lane3)). For lane134 0, lane3 0
        // and lane49 1, lane6 is 0 ^ 1 = 1.
        state.lane6 = state.lane134 | state.lane3;
        state.lane136 = state.lane6 | state.lane96;
        state.lane6 = state.lane49 & ~state.lane6;
        state.lane6 = state.lane134 ^ state.lane6;
        state.lane167 = state.lane6 & ~state.lane96;
        state.lane167 = state.lane134 ^ state.lane167;
        state.lane167 = state.lane41 & ~state.lane167;
        // lane170 and lane171 both start from lane49 & lane3 and then part ways. lane170 absorbs
        // lane52 (lane3 & lane134) and lane96, and lane171 absorbs lane134.
        state.lane170 = state.lane49 & state.lane3;
        state.lane170 = state.lane52 ^ state.lane170;
        state.lane52 = state.lane170 ^ state.lane96;
        state.lane170 |= state.lane96;
        state.lane171 = state.lane49 & state.lane3;
        state.lane171 = state.lane134 ^ state.lane171;
        state.lane136 = state.lane171 ^ state.lane136;
        state.lane136 = state.lane41 & ~state.lane136;
        state.lane59 &= ~state.lane3;
        state.lane59 = state.lane145 ^ state.lane59;
        // lane145 captures lane134 ^ lane3 here and keeps it until lane49 is updated after the
        // block driven by lane105. lane134 has changed by then, so that update uses this snapshot
        // and not the new lane134.
        state.lane145 = state.lane134 ^ state.lane3;
        state.lane171 = state.lane49 & ~state.lane145;
        state.lane171 = state.lane96 & state.lane171;
        state.lane171 = state.lane3 ^ state.lane171;
        state.lane171 = state.lane41 & ~state.lane171;
        state.lane171 = state.lane52 ^ state.lane171;
        state.lane52 = state.lane145 & ~state.lane96;
        state.lane52 = state.lane6 ^ state.lane52;
        state.lane52 = state.lane41 & state.lane52;
        state.lane52 = state.lane60 ^ state.lane52;
        state.lane52 = state.lane57 & ~state.lane52;
        state.lane168 = state.lane145 ^ state.lane168;
        state.lane170 = state.lane168 ^ state.lane170;
        state.lane68 = state.lane170 ^ state.lane68;
        state.lane83 = state.lane145 ^ state.lane83;
        // The masked lane83 sum, together with lane171, forms the last term of this block, which
        // updates lane36. lane36 then selects terms in the block that follows.
        state.lane136 = state.lane83 ^ state.lane136;
        state.lane136 &= state.lane57;
        state.lane136 = state.lane171 ^ state.lane136;
        state.lane36 = state.lane136 ^ state.lane36;
        // This block masks lane36 against lane132, lane122, lane18, lane12 and lane124, using the
        // masks prepared in the block driven by lane122 (lane114, lane95, lane157, lane128,
        // lane100, lane139 and others). Its results update lane53, lane63, lane75 and lane11.
        state.lane114 = state.lane36 | state.lane114;
        state.lane114 = state.lane120 ^ state.lane114;
        state.lane114 = state.lane132 & state.lane114;
        state.lane95 = state.lane36 | state.lane95;
        state.lane95 = state.lane88 ^ state.lane95;
        state.lane88 = state.lane36 | state.lane157;
        state.lane88 = state.lane25 ^ state.lane88;
        state.lane88 = state.lane132 & ~state.lane88;
        state.lane128 = state.lane36 | state.lane128;
        state.lane128 = state.lane81 ^ state.lane128;
        state.lane100 = state.lane36 | state.lane100;
        state.lane100 = state.lane120 ^ state.lane100;
        state.lane100 = state.lane132 & ~state.lane100;
        state.lane100 = state.lane128 ^ state.lane100;
        state.lane128 = state.lane139 & ~state.lane36;
        state.lane128 = state.lane74 ^ state.lane128;
        state.lane88 = state.lane128 ^ state.lane88;
        // lane127 and lane113 are masked by ~lane36 in place from their entry values. Once ORed
        // with lane122, they become inputs to lane72 and lane11 below.
        state.lane127 &= ~state.lane36;
        state.lane127 = state.lane18 ^ state.lane127;
        state.lane127 = state.lane122 | state.lane127;
        state.lane128 = state.lane36 | state.lane18;
        state.lane128 = state.lane20 ^ state.lane128;
        state.lane128 = state.lane122 & state.lane128;
        state.lane81 = state.lane36 | state.lane81;
        state.lane81 = state.lane87 ^ state.lane81;
        state.lane81 = state.lane132 & state.lane81;
        state.lane87 = state.lane113 & ~state.lane36;
        state.lane87 = state.lane18 ^ state.lane87;
        state.lane146 = state.lane36 | state.lane146;
        state.lane146 = state.lane157 ^ state.lane146;
        state.lane119 = state.lane36 | state.lane119;
        state.lane119 = state.lane20 ^ state.lane119;
        state.lane11 = state.lane119 ^ state.lane11;
        state.lane11 = state.lane12 & ~state.lane11;
        state.lane157 = state.lane36 | state.lane140;
        state.lane157 = state.lane155 ^ state.lane157;
        state.lane72 = state.lane157 ^ state.lane72;
        state.lane72 = state.lane12 & ~state.lane72;
        state.lane28 = state.lane157 ^ state.lane28;
        state.lane157 = state.lane97 ^ state.lane36;
        state.lane157 = state.lane132 & ~state.lane157;
        state.lane157 = state.lane97 ^ state.lane157;
        state.lane97 = state.lane36 | state.lane18;
        state.lane97 = state.lane4 ^ state.lane97;
        state.lane155 = state.lane97 & ~state.lane122;
        state.lane155 = state.lane4 ^ state.lane155;
        state.lane155 = state.lane12 & state.lane155;
        state.lane127 = state.lane97 ^ state.lane127;
        state.lane72 = state.lane127 ^ state.lane72;
        // lane72 is split by lane124: lane127 keeps lane72 & lane124, and lane72 widens to lane124
        // | lane72. Both then absorb lane155 on their way to lane53 and lane63, so the two terms
        // differ by lane124 ^ lane72. For lane72 1 and lane124 0, lane127 is 0 and lane72 stays 1.
        state.lane127 = state.lane72 & state.lane124;
        state.lane72 = state.lane124 | state.lane72;
        state.lane94 &= state.lane36;
        state.lane94 = state.lane132 & ~state.lane94;
        state.lane94 = state.lane95 ^ state.lane94;
        state.lane113 &= ~state.lane36;
        state.lane113 = state.lane140 ^ state.lane113;
        state.lane113 = state.lane122 | state.lane113;
        state.lane113 = state.lane87 ^ state.lane113;
        state.lane11 = state.lane113 ^ state.lane11;
        // lane11 gets the same split by lane124: lane113 takes the OR and lane11 the AND. Both
        // halves later absorb the same lane128 before updating lane75 and lane11.
        state.lane113 = state.lane124 | state.lane11;
        state.lane11 &= state.lane124;
        // lane36 | lane18 XOR lane18 leaves lane36 & ~lane18. lane18 can be overwritten right
        // after because every read of its older value has already happened.
        state.lane87 = state.lane36 | state.lane18;
        state.lane87 = state.lane18 ^ state.lane87;
        state.lane18 = state.lane87 | state.lane122;
        state.lane18 = state.lane119 ^ state.lane18;
        state.lane155 = state.lane18 ^ state.lane155;
        state.lane127 = state.lane155 ^ state.lane127;
        state.lane53 = state.lane127 ^ state.lane53;
        state.lane72 = state.lane155 ^ state.lane72;
        // lane63 changes only here. Its earlier reads in the lane104 and lane151 chains used the
        // entry value, and the lane110 step next to the lane55 update reads this new one.
        state.lane63 = state.lane72 ^ state.lane63;
        state.lane128 = state.lane87 ^ state.lane128;
        state.lane128 = state.lane12 & ~state.lane128;
        state.lane128 = state.lane28 ^ state.lane128;
        state.lane113 = state.lane128 ^ state.lane113;
        state.lane75 = state.lane113 ^ state.lane75;
        // lane11 ends as lane128 ^ (lane124 & its held value) ^ lane49, with lane49 still at its
        // entry value. This lane11 is not written again and is a selector in the block driven by
        // lane117.
        state.lane11 = state.lane128 ^ state.lane11;
        state.lane11 ^= state.lane49;
        // lane66, still lane122 & lane108, becomes (lane36 & ~lane66) ^ lane139 and completes
        // lane114. lane117, lane139, lane81 and lane148 are finished in the same way. lane81 and
        // lane117 then wait for lane44 before they are used.
        state.lane66 = state.lane36 & ~state.lane66;
        state.lane66 = state.lane139 ^ state.lane66;
        state.lane114 = state.lane66 ^ state.lane114;
        state.lane117 &= ~state.lane36;
        state.lane117 = state.lane118 ^ state.lane117;
        state.lane117 = state.lane132 & ~state.lane117;
        state.lane139 = state.lane36 | state.lane139;
        state.lane139 = state.lane56 ^ state.lane139;
        state.lane81 = state.lane139 ^ state.lane81;
        state.lane148 &= ~state.lane36;
        state.lane148 = state.lane132 & ~state.lane148;
        state.lane148 = state.lane146 ^ state.lane148;
        // lane123, which is lane49 & (lane3 | lane134), picks up lane145. The chain through
        // lane109, lane167 and lane52 updates lane105, which is XORed into lane71 before lane71 is
        // masked by ~lane2.
        state.lane123 = state.lane145 ^ state.lane123;
        state.lane109 = state.lane123 ^ state.lane109;
        state.lane167 = state.lane109 ^ state.lane167;
        state.lane52 = state.lane167 ^ state.lane52;
        state.lane105 = state.lane52 ^ state.lane105;
        state.lane71 = state.lane105 ^ state.lane71;
        state.lane71 &= ~state.lane2;
        // This block masks lane105 against lane10, lane34, lane26, lane2 and lane135. lane109 is
        // reused for lane34 ^ lane105 and held until it absorbs lane155 further down. The block's
        // results update lane39, lane134, lane45 and lane33.
        state.lane52 = state.lane10 & ~state.lane105;
        state.lane52 = state.lane105 ^ state.lane52;
        state.lane52 = state.lane26 & state.lane52;
        state.lane167 = state.lane10 & ~state.lane105;
        state.lane109 = state.lane34 ^ state.lane105;
        state.lane123 = state.lane10 & ~state.lane109;
        state.lane146 = state.lane10 & state.lane105;
        state.lane139 = state.lane26 & ~state.lane105;
        state.lane118 = state.lane34 | state.lane105;
        state.lane71 = state.lane118 ^ state.lane71;
        state.lane71 = state.lane26 & state.lane71;
        state.lane66 = state.lane118 & ~state.lane2;
        state.lane128 = state.lane118 ^ state.lane10;
        state.lane113 = state.lane10 & state.lane118;
        state.lane123 = state.lane118 ^ state.lane123;
        state.lane123 = state.lane2 & ~state.lane123;
        state.lane28 = state.lane10 & state.lane118;
        state.lane28 = state.lane105 ^ state.lane28;
        state.lane28 = state.lane2 | state.lane28;
        state.lane28 = state.lane128 ^ state.lane28;
        state.lane128 = state.lane10 & ~state.lane118;
        state.lane128 &= ~state.lane2;
        state.lane118 &= ~state.lane105;
        state.lane167 = state.lane118 ^ state.lane167;
        state.lane87 = state.lane2 | state.lane167;
        state.lane43 = state.lane167 ^ state.lane43;
        state.lane43 = state.lane26 & state.lane43;
        state.lane167 = state.lane105 & state.lane34;
        state.lane158 = state.lane167 ^ state.lane158;
        state.lane158 &= ~state.lane2;
        state.lane158 = state.lane118 ^ state.lane158;
        state.lane113 = state.lane167 ^ state.lane113;
        state.lane118 = state.lane2 | state.lane113;
        state.lane70 = state.lane167 ^ state.lane70;
        // lane72 and lane158 copy lane70 & ~lane2, and then lane70 itself is masked the same way,
        // so all three start equal. lane158 and lane72 then absorb lane167 before and after
        // lane167 gains lane10, and lane70 absorbs lane113.
        state.lane72 = state.lane70 & ~state.lane2;
        state.lane155 = state.lane2 | state.lane70;
        state.lane155 = state.lane26 & ~state.lane155;
        state.lane155 = state.lane158 ^ state.lane155;
        state.lane155 = state.lane135 & ~state.lane155;
        state.lane158 = state.lane70 & ~state.lane2;
        state.lane158 = state.lane167 ^ state.lane158;
        state.lane70 &= ~state.lane2;
        state.lane70 = state.lane113 ^ state.lane70;
        state.lane70 = state.lane26 & state.lane70;
        state.lane70 = state.lane123 ^ state.lane70;
        state.lane70 = state.lane135 & ~state.lane70;
        // this.state and state name the same field, so the change of spelling has no effect on any
        // value. lane123 becomes (lane10 & lane167) ^ lane167, which is lane167 & ~lane10.
        state.lane123 = state.lane10 & this.state.lane167;
        this.state.lane123 = this.state.lane167 ^ this.state.lane123;
        // lane146, lane87, lane139 and lane70 chain their XORs into lane39. Every earlier use of
        // lane39 as a mask saw its entry value, and from here on it is read with the new one.
        this.state.lane146 = this.state.lane167 ^ this.state.lane146;
        this.state.lane87 = this.state.lane146 ^ this.state.lane87;
        this.state.lane139 = this.state.lane87 ^ this.state.lane139;
        this.state.lane70 = this.state.lane139 ^ this.state.lane70;
        this.state.lane39 = this.state.lane70 ^ this.state.lane39;
        // lane167, still lane105 & lane34, now absorbs lane10. It serves three results: lane72 and
        // lane28 on the way to lane134, and lane66 on the way to lane45.
        this.state.lane167 ^= this.state.lane10;
        this.state.lane72 = this.state.lane167 ^ this.state.lane72;
        this.state.lane72 = this.state.lane26 & ~this.state.lane72;
        this.state.lane72 = this.state.lane28 ^ this.state.lane72;
        this.state.lane28 = this.state.lane167 & ~this.state.lane2;
        this.state.lane28 = this.state.lane123 ^ this.state.lane28;
        this.state.lane28 = this.state.lane26 & this.state.lane28;
        this.state.lane28 = this.state.lane158 ^ this.state.lane28;
        this.state.lane28 = this.state.lane135 & ~this.state.lane28;
        this.state.lane28 = this.state.lane72 ^ this.state.lane28;
        // lane134 is updated here. Earlier reads, including the lane145 snapshot, saw its entry
        // value, and the masks against lane161, lane117 and lane115 below read the new one.
        this.state.lane134 = this.state.lane28 ^ this.state.lane134;
        this.state.lane66 = this.state.lane167 ^ this.state.lane66;
        this.state.lane71 = this.state.lane66 ^ this.state.lane71;
        this.state.lane155 = this.state.lane71 ^ this.state.lane155;
        this.state.lane45 = this.state.lane155 ^ this.state.lane45;
        // lane155 is reused for lane105 & ~lane34. Narrowed by lane10, it is XORed with the held
        // lane109 (lane34 ^ lane105). The chain through lane118, lane52 and lane43 then updates
        // lane33.
        this.state.lane155 = this.state.lane105 & ~this.state.lane34;
        this.state.lane71 = this.state.lane10 & this.state.lane155;
        this.state.lane71 = this.state.lane34 ^ this.state.lane71;
        this.state.lane128 = this.state.lane71 ^ this.state.lane128;
        this.state.lane43 = this.state.lane128 ^ this.state.lane43;
        this.state.lane43 = this.state.lane135 & this.state.lane43;
        this.state.lane155 = this.state.lane10 & this.state.lane155;
        this.state.lane155 = this.state.lane109 ^ this.state.lane155;
        this.state.lane118 = this.state.lane155 ^ this.state.lane118;
        this.state.lane52 = this.state.lane118 ^ this.state.lane52;
        this.state.lane43 = this.state.lane52 ^ this.state.lane43;
        this.state.lane33 = this.state.lane43 ^ this.state.lane33;
        // lane49 changes for the first time, to lane49 ^ lane145 ^ lane96, with lane145 still the
        // snapshot and lane96 its entry value. For bits 1, 1, 1 this gives 1. Through lane169 and
        // lane65 the change reaches lane14.
        this.state.lane49 = this.state.lane145 ^ this.state.lane49;
        this.state.lane49 ^= this.state.lane96;
        this.state.lane169 = this.state.lane49 ^ this.state.lane169;
        this.state.lane65 = this.state.lane169 ^ this.state.lane65;
        this.state.lane14 = this.state.lane65 ^ this.state.lane14;
        // lane107 is masked in place by the new lane14 and XORed with lane56. It is then left as
        // it is until the block driven by lane38 reads it.
        this.state.lane107 &= ~this.state.lane14;
        this.state.lane107 = this.state.lane56 ^ this.state.lane107;
        // lane79 is first read with its entry value inside lane65 and only then replaced by lane3
        // & ~lane79. Swapping these two steps would change lane65.
        this.state.lane65 = this.state.lane3 | this.state.lane79;
        this.state.lane65 = this.state.lane130 ^ this.state.lane65;
        this.state.lane65 = this.state.lane154 & ~this.state.lane65;
        this.state.lane65 = this.state.lane17 ^ this.state.lane65;
        this.state.lane65 &= ~this.state.lane129;
        this.state.lane79 = this.state.lane3 & ~this.state.lane79;
        // lane160, lane59, lane165 and lane110 here, and lane159, lane91 and lane85 further down,
        // are each combined with lane3 starting from their entry values, as x & ~lane3, lane3 | x
        // or lane3 & ~x. They are then folded into lane42, lane38, lane24 and lane44.
        this.state.lane160 &= ~this.state.lane3;
        this.state.lane160 = this.state.lane154 & ~this.state.lane160;
        this.state.lane160 = this.state.lane59 ^ this.state.lane160;
        this.state.lane59 = this.state.lane3 & ~this.state.lane156;
        this.state.lane59 = this.state.lane142 ^ this.state.lane59;
        this.state.lane59 = this.state.lane154 & ~this.state.lane59;
        this.state.lane165 &= ~this.state.lane3;
        this.state.lane147 = this.state.lane165 ^ this.state.lane147;
        this.state.lane147 = this.state.lane129 | this.state.lane147;
        this.state.lane110 = this.state.lane3 | this.state.lane110;
        this.state.lane110 = this.state.lane91 ^ this.state.lane110;
        this.state.lane138 = this.state.lane110 ^ this.state.lane138;
        this.state.lane65 = this.state.lane138 ^ this.state.lane65;
        this.state.lane42 = this.state.lane65 ^ this.state.lane42;
        // The new lane42 now masks several results of the block driven by lane50 (lane126,
        // lane153, lane48, lane76, lane116, lane77, lane161, lane69), often together with lane124.
        // The sums update lane7, lane21, lane47 and lane161.
        this.state.lane126 &= ~this.state.lane42;
        this.state.lane126 = this.state.lane137 ^ this.state.lane126;
        this.state.lane126 = this.state.lane124 | this.state.lane126;
        this.state.lane153 &= ~this.state.lane42;
        this.state.lane153 = this.state.lane141 ^ this.state.lane153;
        this.state.lane48 = this.state.lane42 | this.state.lane48;
        this.state.lane48 = this.state.lane73 ^ this.state.lane48;
        this.state.lane126 = this.state.lane48 ^ this.state.lane126;
        this.state.lane7 = this.state.lane126 ^ this.state.lane7;
        this.state.lane126 = this.state.lane7 | this.state.lane39;
        this.state.lane48 = this.state.lane126 & ~this.state.lane39;
        this.state.lane73 = this.state.lane7 & ~this.state.lane39;
        this.state.lane141 = this.state.lane7 & this.state.lane39;
        this.state.lane137 = this.state.lane39 & ~this.state.lane141;
        this.state.lane65 = this.state.lane39 & ~this.state.lane7;
        // lane138 = lane7 ^ lane39 is kept until lane15 is updated, where lane103 becomes lane138
        // ^ lane15.
        this.state.lane138 = this.state.lane7 ^ this.state.lane39;
        this.state.lane110 = this.state.lane42 | this.state.lane76;
        this.state.lane110 = this.state.lane76 ^ this.state.lane110;
        this.state.lane110 = this.state.lane124 | this.state.lane110;
        this.state.lane110 = this.state.lane153 ^ this.state.lane110;
        this.state.lane21 = this.state.lane110 ^ this.state.lane21;
        this.state.lane116 &= ~this.state.lane42;
        this.state.lane116 = this.state.lane58 ^ this.state.lane116;
        this.state.lane116 = this.state.lane124 | this.state.lane116;
        this.state.lane77 = this.state.lane42 | this.state.lane77;
        this.state.lane77 = this.state.lane112 ^ this.state.lane77;
        this.state.lane161 = this.state.lane42 | this.state.lane161;
        this.state.lane161 = this.state.lane163 ^ this.state.lane161;
        this.state.lane161 &= ~this.state.lane124;
        this.state.lane161 = this.state.lane77 ^ this.state.lane161;
        // lane161 is also XORed with entry lane57 and becomes a lasting selector. It is split
        // against lane11 and lane134 here and again throughout the block driven by lane117.
        this.state.lane161 ^= this.state.lane57;
        this.state.lane77 = this.state.lane161 & this.state.lane11;
        this.state.lane163 = this.state.lane11 ^ this.state.lane161;
        this.state.lane163 = this.state.lane134 & ~this.state.lane163;
        this.state.lane69 &= ~this.state.lane42;
        this.state.lane69 = this.state.lane104 ^ this.state.lane69;
        this.state.lane116 = this.state.lane69 ^ this.state.lane116;
        this.state.lane47 = this.state.lane116 ^ this.state.lane47;
        this.state.lane116 = this.state.lane47 & ~this.state.lane39;
        this.state.lane69 = this.state.lane47 & ~this.state.lane39;
        this.state.lane69 = this.state.lane39 ^ this.state.lane69;
        this.state.lane104 = this.state.lane47 & this.state.lane39;
        // lane159, starting from lane3 | lane159, combines with lane156, lane35 and lane147 to
        // update lane38. lane38 then selects terms in the largest block, together with lane30,
        // lane46, lane54, lane56, lane132, lane14 and lane22.
        this.state.lane159 = this.state.lane3 | this.state.lane159;
        this.state.lane159 = this.state.lane156 ^ this.state.lane159;
        this.state.lane35 = this.state.lane159 ^ this.state.lane35;
        this.state.lane147 = this.state.lane35 ^ this.state.lane147;
        this.state.lane38 = this.state.lane147 ^ this.state.lane38;
        // lane147 and lane35 are reused as lane54 | (lane30 & ~lane38) and lane30 & lane38. They
        // later pick up lane162 and lane167 respectively.
        this.state.lane147 = this.state.lane30 & ~this.state.lane38;
        this.state.lane147 = this.state.lane54 | this.state.lane147;
        this.state.lane35 = this.state.lane30 & this.state.lane38;
        // lane131 still holds lane30 & ~lane46 from the first lines. It gains lane38 and a lane54
        // mask here, and a lane17 term further down.
        this.state.lane131 = this.state.lane38 ^ this.state.lane131;
        this.state.lane131 = this.state.lane54 & this.state.lane131;
        // lane159 = lane38 ^ lane132 ^ lane14 is held until lane107 absorbs it. lane112 takes
        // lane132 & ~(lane56 ^ lane38), and lane156 then becomes lane56 ^ lane38 ^ lane132. For
        // lane56 1, lane38 0 and lane132 1, both lane112 and lane156 are 0.
        this.state.lane159 = this.state.lane38 ^ this.state.lane132;
        this.state.lane159 ^= this.state.lane14;
        this.state.lane156 = this.state.lane56 ^ this.state.lane38;
        this.state.lane112 = this.state.lane132 & ~this.state.lane156;
        this.state.lane156 ^= this.state.lane132;
        this.state.lane58 = this.state.lane132 & ~this.state.lane38;
        this.state.lane58 = this.state.lane38 ^ this.state.lane58;
        this.state.lane110 = this.state.lane14 & this.state.lane38;
        // lane153 = lane46 | lane38, and lane76 and lane165 both start as lane30 & ~lane153.
        // lane165 later absorbs a lane43 term, and lane76 is overwritten once lane66 has read it.
        this.state.lane153 = this.state.lane46 | this.state.lane38;
        this.state.lane76 = this.state.lane30 & ~this.state.lane153;
        this.state.lane165 = this.state.lane30 & ~this.state.lane153;
        this.state.lane142 = this.state.lane132 & ~this.state.lane38;
        // lane17 = lane56 & ~lane38 yields three values: lane130 = lane14 | (lane132 & lane17),
        // lane169 = lane132 & ~lane17, and lane49 = lane30 | (lane14 & lane17 & ~lane132). Only
        // after that is lane17 widened with | lane38.
        this.state.lane17 = this.state.lane56 & ~this.state.lane38;
        this.state.lane130 = this.state.lane132 & this.state.lane17;
        this.state.lane130 = this.state.lane14 | this.state.lane130;
        this.state.lane169 = this.state.lane132 & ~this.state.lane17;
        this.state.lane49 = this.state.lane132 & this.state.lane17;
        this.state.lane49 = this.state.lane17 ^ this.state.lane49;
        this.state.lane49 = this.state.lane14 & this.state.lane49;
        this.state.lane49 = this.state.lane30 | this.state.lane49;
        this.state.lane17 = this.state.lane38 | this.state.lane17;
        this.state.lane145 = this.state.lane17 ^ this.state.lane132;
        this.state.lane145 = this.state.lane14 & this.state.lane145;
        this.state.lane112 = this.state.lane17 ^ this.state.lane112;
        this.state.lane17 = this.state.lane30 & this.state.lane38;
        this.state.lane17 = this.state.lane153 ^ this.state.lane17;
        // lane38 ^ (lane46 & lane38 & lane30) equals lane38 & ~(lane46 & lane30). With lane38,
        // lane46 and lane30 all 1 it is 1 ^ 1 = 0, and otherwise it equals lane38. This value is
        // XORed into lane109 below.
        this.state.lane43 = this.state.lane46 & this.state.lane38;
        this.state.lane43 = this.state.lane30 & this.state.lane43;
        this.state.lane43 = this.state.lane38 ^ this.state.lane43;
        this.state.lane52 = this.state.lane46 ^ this.state.lane38;
        this.state.lane118 = this.state.lane30 & this.state.lane52;
        this.state.lane118 = this.state.lane38 ^ this.state.lane118;
        this.state.lane155 = this.state.lane54 & ~this.state.lane118;
        this.state.lane118 = this.state.lane54 | this.state.lane118;
        // lane128 and lane109 both hold lane30 & ~(lane46 ^ lane38) & ~lane54. lane109 then takes
        // the lane43 term while lane128 waits for lane66.
        this.state.lane109 = this.state.lane30 & ~this.state.lane52;
        this.state.lane128 = this.state.lane109 & ~this.state.lane54;
        this.state.lane109 &= ~this.state.lane54;
        this.state.lane109 = this.state.lane43 ^ this.state.lane109;
        // lane43 is reused for lane46 & ~lane38, so lane71 = lane38 | lane43 reduces to lane38 |
        // lane46. lane101 and lane67, still the lane30 & ~lane46 and lane30 & lane46 copies from
        // the start, absorb these terms. lane67 is flipped by lane54 only after lane52 has read
        // it.
        this.state.lane43 = this.state.lane46 & ~this.state.lane38;
        this.state.lane71 = this.state.lane38 | this.state.lane43;
        this.state.lane66 = this.state.lane30 & this.state.lane71;
        this.state.lane101 = this.state.lane71 ^ this.state.lane101;
        this.state.lane71 = this.state.lane30 & ~this.state.lane43;
        this.state.lane71 = this.state.lane52 ^ this.state.lane71;
        this.state.lane67 = this.state.lane43 ^ this.state.lane67;
        this.state.lane52 = this.state.lane67 & ~this.state.lane54;
        this.state.lane52 = this.state.lane71 ^ this.state.lane52;
        this.state.lane67 ^= this.state.lane54;
        this.state.lane165 = this.state.lane43 ^ this.state.lane165;
        this.state.lane71 = this.state.lane165 & ~this.state.lane54;
        this.state.lane71 = this.state.lane17 ^ this.state.lane71;
        this.state.lane165 &= ~this.state.lane54;
        // lane17 and lane43 both take lane30 & ~lane43, while lane43 is still lane46 & ~lane38.
        // lane43 is then rebuilt into a result based on lane101, and lane17 gains lane153 further
        // down.
        this.state.lane17 = this.state.lane30 & ~this.state.lane43;
        this.state.lane43 = this.state.lane30 & ~this.state.lane43;
        this.state.lane43 = this.state.lane153 ^ this.state.lane43;
        this.state.lane43 = this.state.lane54 | this.state.lane43;
        this.state.lane43 = this.state.lane101 ^ this.state.lane43;
        // lane38 & ~(lane38 & ~lane46) reduces to lane38 & lane46. This lane167 updates lane162,
        // the last of the four early copies, and through it lane152 and lane147. For lane38 1 and
        // lane46 1, lane153 is 0 and lane167 is 1.
        this.state.lane153 = this.state.lane38 & ~this.state.lane46;
        this.state.lane167 = this.state.lane38 & ~this.state.lane153;
        this.state.lane162 = this.state.lane167 ^ this.state.lane162;
        this.state.lane152 = this.state.lane162 ^ this.state.lane152;
        this.state.lane147 = this.state.lane162 ^ this.state.lane147;
        this.state.lane118 = this.state.lane167 ^ this.state.lane118;
        this.state.lane35 = this.state.lane167 ^ this.state.lane35;
        this.state.lane155 = this.state.lane35 ^ this.state.lane155;
        this.state.lane35 = this.state.lane54 | this.state.lane35;
        this.state.lane66 = this.state.lane153 ^ this.state.lane66;
        this.state.lane128 = this.state.lane66 ^ this.state.lane128;
        this.state.lane66 = this.state.lane30 & this.state.lane153;
        this.state.lane66 &= ~this.state.lane54;
        this.state.lane66 = this.state.lane76 ^ this.state.lane66;
        this.state.lane17 = this.state.lane153 ^ this.state.lane17;
        this.state.lane165 = this.state.lane17 ^ this.state.lane165;
        this.state.lane131 = this.state.lane17 ^ this.state.lane131;
        // lane38 ^ (lane30 & ~lane38) equals lane38 | lane30, so lane17 becomes (lane54 & ~(lane38
        // | lane30)) ^ lane101. This is the last read of lane101 before it is reused as lane56 &
        // lane38.
        this.state.lane17 = this.state.lane30 & ~this.state.lane38;
        this.state.lane17 = this.state.lane38 ^ this.state.lane17;
        this.state.lane17 = this.state.lane54 & ~this.state.lane17;
        this.state.lane17 = this.state.lane101 ^ this.state.lane17;
        // From here the masks of lane38 and lane56 combine with lane132, lane14, lane30 and lane22
        // into lane99, lane169, lane142, lane112 and lane76. lane22 gates several of these sums,
        // through & ~lane22 or | lane22, before they are added up.
        this.state.lane101 = this.state.lane56 & this.state.lane38;
        this.state.lane153 = this.state.lane132 & this.state.lane101;
        this.state.lane99 = this.state.lane101 ^ this.state.lane99;
        this.state.lane99 &= ~this.state.lane14;
        this.state.lane99 = this.state.lane112 ^ this.state.lane99;
        this.state.lane99 &= ~this.state.lane30;
        this.state.lane169 = this.state.lane101 ^ this.state.lane169;
        this.state.lane169 &= ~this.state.lane30;
        this.state.lane101 = this.state.lane38 | this.state.lane56;
        this.state.lane142 = this.state.lane101 ^ this.state.lane142;
        this.state.lane142 |= this.state.lane14;
        this.state.lane142 = this.state.lane58 ^ this.state.lane142;
        this.state.lane112 = this.state.lane101 | this.state.lane30;
        this.state.lane112 = this.state.lane153 ^ this.state.lane112;
        this.state.lane112 &= ~this.state.lane22;
        this.state.lane153 = this.state.lane38 & ~this.state.lane56;
        this.state.lane76 = this.state.lane132 & ~this.state.lane153;
        this.state.lane76 = this.state.lane101 ^ this.state.lane76;
        this.state.lane169 = this.state.lane76 ^ this.state.lane169;
        this.state.lane169 |= this.state.lane22;
        this.state.lane145 = this.state.lane76 ^ this.state.lane145;
        this.state.lane49 = this.state.lane145 ^ this.state.lane49;
        this.state.lane145 = this.state.lane132 & ~this.state.lane153;
        this.state.lane76 = this.state.lane14 & ~this.state.lane145;
        this.state.lane76 = this.state.lane58 ^ this.state.lane76;
        this.state.lane76 &= ~this.state.lane30;
        this.state.lane145 &= ~this.state.lane14;
        this.state.lane145 = this.state.lane156 ^ this.state.lane145;
        this.state.lane76 = this.state.lane145 ^ this.state.lane76;
        this.state.lane112 = this.state.lane76 ^ this.state.lane112;
        this.state.lane29 = this.state.lane112 ^ this.state.lane29;
        // lane112 is reused after its value went into lane29. It is rebuilt from lane132 & lane153
        // (lane38 & ~lane56), the lane107 from the lane14 step and lane22. It then absorbs the new
        // lane107 built on lane159, and finally entry lane96.
        this.state.lane112 = this.state.lane132 & this.state.lane153;
        this.state.lane112 = this.state.lane30 | this.state.lane112;
        this.state.lane112 = this.state.lane107 ^ this.state.lane112;
        this.state.lane112 = this.state.lane22 | this.state.lane112;
        this.state.lane153 = this.state.lane132 & this.state.lane153;
        this.state.lane153 = this.state.lane56 ^ this.state.lane153;
        this.state.lane107 = this.state.lane14 & ~this.state.lane153;
        this.state.lane107 = this.state.lane56 ^ this.state.lane107;
        this.state.lane107 = this.state.lane30 | this.state.lane107;
        this.state.lane107 = this.state.lane159 ^ this.state.lane107;
        this.state.lane112 = this.state.lane107 ^ this.state.lane112;
        this.state.lane112 ^= this.state.lane96;
        this.state.lane110 = this.state.lane153 ^ this.state.lane110;
        this.state.lane110 &= ~this.state.lane30;
        this.state.lane110 = this.state.lane142 ^ this.state.lane110;
        this.state.lane110 = this.state.lane22 | this.state.lane110;
        this.state.lane110 = this.state.lane49 ^ this.state.lane110;
        this.state.lane55 = this.state.lane110 ^ this.state.lane55;
        // lane110 is reused for lane63 | (lane47 & ~lane55), reading lane63 as updated in the
        // block driven by lane36.
        this.state.lane110 = this.state.lane47 & ~this.state.lane55;
        this.state.lane110 = this.state.lane63 | this.state.lane110;
        this.state.lane49 = this.state.lane132 & ~this.state.lane38;
        this.state.lane49 = this.state.lane56 ^ this.state.lane49;
        this.state.lane130 = this.state.lane49 ^ this.state.lane130;
        this.state.lane99 = this.state.lane130 ^ this.state.lane99;
        this.state.lane169 = this.state.lane99 ^ this.state.lane169;
        this.state.lane51 = this.state.lane169 ^ this.state.lane51;
        this.state.lane169 = this.state.lane33 | this.state.lane51;
        // lane91 is read with its entry value and then replaced by lane3 & ~lane91. The lane59
        // chain that ends in lane24 also uses lane129 and the lane160 prepared in the block driven
        // by lane3.
        this.state.lane91 = this.state.lane3 & ~this.state.lane91;
        this.state.lane59 = this.state.lane91 ^ this.state.lane59;
        this.state.lane59 = this.state.lane129 | this.state.lane59;
        this.state.lane59 = this.state.lane160 ^ this.state.lane59;
        this.state.lane24 = this.state.lane59 ^ this.state.lane24;
        // The new lane24, with lane2, finishes the intermediates of the block driven by lane32.
        // lane103, lane125, lane80, lane13, lane106, lane78, lane93 and lane151 each become lane24
        // & x or lane24 & ~x and are combined with a partner from that block. The sums update
        // lane89, lane15, lane19 and lane37.
        this.state.lane103 = this.state.lane24 & ~this.state.lane103;
        this.state.lane103 = this.state.lane1 ^ this.state.lane103;
        this.state.lane125 = this.state.lane24 & this.state.lane125;
        this.state.lane125 = this.state.lane64 ^ this.state.lane125;
        this.state.lane80 = this.state.lane24 & ~this.state.lane80;
        this.state.lane80 = this.state.lane27 ^ this.state.lane80;
        this.state.lane80 = this.state.lane2 | this.state.lane80;
        this.state.lane80 = this.state.lane125 ^ this.state.lane80;
        this.state.lane89 = this.state.lane80 ^ this.state.lane89;
        this.state.lane13 = this.state.lane24 & this.state.lane13;
        this.state.lane13 = this.state.lane143 ^ this.state.lane13;
        this.state.lane13 &= ~this.state.lane2;
        this.state.lane106 = this.state.lane24 & this.state.lane106;
        this.state.lane106 = this.state.lane111 ^ this.state.lane106;
        this.state.lane106 = this.state.lane2 | this.state.lane106;
        this.state.lane111 = this.state.lane24 & ~this.state.lane78;
        this.state.lane111 = this.state.lane78 ^ this.state.lane111;
        this.state.lane111 &= ~this.state.lane2;
        this.state.lane111 = this.state.lane103 ^ this.state.lane111;
        this.state.lane15 = this.state.lane111 ^ this.state.lane15;
        this.state.lane111 = this.state.lane15 & ~this.state.lane39;
        this.state.lane103 = this.state.lane138 ^ this.state.lane15;
        this.state.lane92 = this.state.lane24 & this.state.lane92;
        this.state.lane93 = this.state.lane24 & ~this.state.lane93;
        this.state.lane93 = this.state.lane90 ^ this.state.lane93;
        this.state.lane106 = this.state.lane93 ^ this.state.lane106;
        this.state.lane19 = this.state.lane106 ^ this.state.lane19;
        this.state.lane151 = this.state.lane24 & ~this.state.lane151;
        this.state.lane151 = this.state.lane150 ^ this.state.lane151;
        this.state.lane13 = this.state.lane151 ^ this.state.lane13;
        this.state.lane37 = this.state.lane13 ^ this.state.lane37;
        // These lines mask lane37 against lane29, lane21 and lane53, and some results coincide.
        // lane151, lane90 and lane125 all equal lane21 | lane37. lane143 reduces to lane37 &
        // lane29, and lane1 = lane37 | (lane29 & ~lane37) equals lane27. For lane29 1 and lane37
        // 0, lane78 and lane143 are 0 while lane64, lane1 and lane27 are 1.
        this.state.lane13 = this.state.lane29 ^ this.state.lane37;
        this.state.lane151 = this.state.lane21 | this.state.lane37;
        this.state.lane150 = this.state.lane37 & ~this.state.lane21;
        this.state.lane106 = this.state.lane29 & this.state.lane37;
        this.state.lane93 = this.state.lane53 & this.state.lane106;
        this.state.lane90 = this.state.lane21 | this.state.lane37;
        this.state.lane78 = this.state.lane37 & ~this.state.lane29;
        this.state.lane143 = this.state.lane37 & ~this.state.lane78;
        this.state.lane80 = this.state.lane53 & this.state.lane37;
        this.state.lane125 = this.state.lane21 | this.state.lane37;
        this.state.lane27 = this.state.lane29 | this.state.lane37;
        this.state.lane64 = this.state.lane29 & ~this.state.lane37;
        this.state.lane1 = this.state.lane37 | this.state.lane64;
        // lane85 is read with its entry value and then replaced by lane154 & lane3 & ~lane85. It
        // is combined with lane79, lane129 and lane82 and lands in lane44.
        this.state.lane85 = this.state.lane3 & ~this.state.lane85;
        this.state.lane85 &= this.state.lane154;
        this.state.lane85 = this.state.lane79 ^ this.state.lane85;
        this.state.lane85 = this.state.lane129 | this.state.lane85;
        this.state.lane85 = this.state.lane82 ^ this.state.lane85;
        this.state.lane44 = this.state.lane85 ^ this.state.lane44;
        // lane117 becomes (lane44 & ~its held value) ^ lane94 ^ lane3, with lane94 from the block
        // driven by lane36. lane117 then joins lane11, lane161, lane134 and lane112 as a selector.
        this.state.lane117 = this.state.lane44 & ~this.state.lane117;
        this.state.lane117 = this.state.lane94 ^ this.state.lane117;
        this.state.lane117 ^= this.state.lane3;
        // lane94 = lane117 | lane11 is read by lane85, lane82, lane79, lane59, lane160 and lane130
        // before it is reused as lane11 & ~lane117. Two pairs start from the same lane161 masks
        // and are then changed separately: lane85 and the later lane160, and lane91 and lane99.
        this.state.lane94 = this.state.lane117 | this.state.lane11;
        this.state.lane85 = this.state.lane161 & ~this.state.lane94;
        this.state.lane82 = this.state.lane94 & ~this.state.lane134;
        this.state.lane79 = this.state.lane94 ^ this.state.lane161;
        this.state.lane79 &= this.state.lane134;
        this.state.lane59 = this.state.lane161 & this.state.lane94;
        this.state.lane59 = this.state.lane134 & ~this.state.lane59;
        this.state.lane59 = this.state.lane161 ^ this.state.lane59;
        this.state.lane160 = this.state.lane94 & ~this.state.lane11;
        this.state.lane91 = this.state.lane161 & ~this.state.lane160;
        this.state.lane91 = this.state.lane117 ^ this.state.lane91;
        this.state.lane91 &= this.state.lane134;
        this.state.lane99 = this.state.lane161 & ~this.state.lane160;
        this.state.lane85 = this.state.lane160 ^ this.state.lane85;
        this.state.lane85 = this.state.lane134 & ~this.state.lane85;
        this.state.lane160 = this.state.lane161 & ~this.state.lane94;
        this.state.lane130 = this.state.lane161 & this.state.lane117;
        this.state.lane130 = this.state.lane94 ^ this.state.lane130;
        this.state.lane94 = this.state.lane11 & ~this.state.lane117;
        this.state.lane49 = this.state.lane161 & ~this.state.lane117;
        this.state.lane49 = this.state.lane11 ^ this.state.lane49;
        this.state.lane49 = this.state.lane134 & ~this.state.lane49;
        this.state.lane142 = this.state.lane117 & this.state.lane134;
        this.state.lane153 = this.state.lane117 & this.state.lane11;
        this.state.lane107 = this.state.lane161 & this.state.lane153;
        this.state.lane107 = this.state.lane134 & ~this.state.lane107;
        this.state.lane159 = this.state.lane11 & ~this.state.lane153;
        this.state.lane76 = this.state.lane134 & ~this.state.lane159;
        this.state.lane76 = this.state.lane130 ^ this.state.lane76;
        this.state.lane76 = this.state.lane112 & ~this.state.lane76;
        this.state.lane160 = this.state.lane159 ^ this.state.lane160;
        this.state.lane160 = this.state.lane134 | this.state.lane160;
        this.state.lane160 = this.state.lane161 ^ this.state.lane160;
        this.state.lane76 = this.state.lane160 ^ this.state.lane76;
        this.state.lane160 = this.state.lane153 ^ this.state.lane161;
        this.state.lane159 = this.state.lane160 & this.state.lane134;
        this.state.lane159 = this.state.lane11 ^ this.state.lane159;
        this.state.lane159 = this.state.lane112 & this.state.lane159;
        this.state.lane82 = this.state.lane160 ^ this.state.lane82;
        this.state.lane99 = this.state.lane153 ^ this.state.lane99;
        this.state.lane163 = this.state.lane99 ^ this.state.lane163;
        this.state.lane99 = this.state.lane161 & ~this.state.lane117;
        this.state.lane79 = this.state.lane99 ^ this.state.lane79;
        this.state.lane79 = this.state.lane112 & ~this.state.lane79;
        this.state.lane79 = this.state.lane59 ^ this.state.lane79;
        this.state.lane59 = this.state.lane161 & this.state.lane117;
        this.state.lane59 &= this.state.lane134;
        this.state.lane159 = this.state.lane59 ^ this.state.lane159;
        this.state.lane59 = this.state.lane112 & ~this.state.lane59;
        this.state.lane99 = this.state.lane117 & ~this.state.lane11;
        this.state.lane49 = this.state.lane99 ^ this.state.lane49;
        this.state.lane49 = this.state.lane112 & this.state.lane49;
        this.state.lane49 = this.state.lane163 ^ this.state.lane49;
        this.state.lane99 = this.state.lane161 & this.state.lane99;
        this.state.lane99 = this.state.lane153 ^ this.state.lane99;
        this.state.lane163 = this.state.lane134 | this.state.lane99;
        this.state.lane163 = this.state.lane112 & ~this.state.lane163;
        this.state.lane163 = this.state.lane82 ^ this.state.lane163;
        this.state.lane142 = this.state.lane99 ^ this.state.lane142;
        this.state.lane142 = this.state.lane112 & ~this.state.lane142;
        // lane99 = lane117 ^ lane11 is used twice. lane77, still lane161 & lane11, absorbs it, and
        // lane161 & lane99 feeds lane107. Only then does lane99 become (lane161 & ~lane99) ^
        // lane94.
        this.state.lane99 = this.state.lane117 ^ this.state.lane11;
        this.state.lane77 = this.state.lane99 ^ this.state.lane77;
        this.state.lane107 = this.state.lane77 ^ this.state.lane107;
        this.state.lane59 = this.state.lane107 ^ this.state.lane59;
        this.state.lane107 = this.state.lane161 & this.state.lane99;
        this.state.lane107 = this.state.lane153 ^ this.state.lane107;
        this.state.lane91 = this.state.lane107 ^ this.state.lane91;
        this.state.lane91 ^= this.state.lane112;
        this.state.lane99 = this.state.lane161 & ~this.state.lane99;
        this.state.lane99 = this.state.lane94 ^ this.state.lane99;
        this.state.lane85 = this.state.lane99 ^ this.state.lane85;
        this.state.lane142 = this.state.lane85 ^ this.state.lane142;
        // lane100 from the block driven by lane36 is masked by the new lane44, XORed with lane114
        // and added into lane5. lane5, lane51 and lane33 then select the last group of masks.
        this.state.lane100 &= this.state.lane44;
        this.state.lane100 = this.state.lane114 ^ this.state.lane100;
        this.state.lane5 = this.state.lane100 ^ this.state.lane5;
        this.state.lane100 = this.state.lane5 & ~this.state.lane33;
        this.state.lane114 = this.state.lane33 | this.state.lane5;
        // lane99 and lane94 both start as lane33 | lane85, where lane85 = lane5 ^ lane51, and
        // lane94 then reduces to lane33 & ~lane85. For lane5 1, lane51 0 and lane33 1, lane85 is
        // 1, lane99 is 1 and lane94 is 0.
        this.state.lane85 = this.state.lane5 ^ this.state.lane51;
        this.state.lane99 = this.state.lane33 | this.state.lane85;
        this.state.lane94 = this.state.lane33 | this.state.lane85;
        this.state.lane94 = this.state.lane85 ^ this.state.lane94;
        this.state.lane107 = this.state.lane85 ^ this.state.lane33;
        this.state.lane100 = this.state.lane85 ^ this.state.lane100;
        // lane85 is reused for lane51 & ~lane5. lane153 = (lane85 & ~lane33) ^ lane85 then equals
        // lane85 & lane33, and lane130 = lane51 & ~(lane5 & lane51) is lane51 & ~lane5 again.
        this.state.lane85 = this.state.lane51 & ~this.state.lane5;
        this.state.lane153 = this.state.lane85 & ~this.state.lane33;
        this.state.lane153 = this.state.lane85 ^ this.state.lane153;
        this.state.lane77 = this.state.lane5 & ~this.state.lane51;
        this.state.lane82 = this.state.lane77 & ~this.state.lane33;
        this.state.lane160 = this.state.lane5 & this.state.lane51;
        this.state.lane130 = this.state.lane51 & ~this.state.lane160;
        // Three copies of lane33 | lane130 are each XORed with a different partner. lane145
        // absorbs lane160, lane156 absorbs lane130 itself and so leaves lane33 & ~lane130, and
        // lane58 absorbs lane5.
        this.state.lane145 = this.state.lane33 | this.state.lane130;
        this.state.lane145 = this.state.lane160 ^ this.state.lane145;
        this.state.lane156 = this.state.lane33 | this.state.lane130;
        this.state.lane156 = this.state.lane130 ^ this.state.lane156;
        this.state.lane58 = this.state.lane33 | this.state.lane130;
        this.state.lane58 = this.state.lane5 ^ this.state.lane58;
        this.state.lane101 = this.state.lane160 ^ this.state.lane33;
        this.state.lane167 = this.state.lane160 & ~this.state.lane33;
        // lane162 is reused for lane51 | lane5 after its last read in the block driven by lane38.
        // lane158 = lane162 & ~lane51 reduces to lane5 & ~lane51, the value lane77 held just
        // above. For lane5 1 and lane51 1 it is 0.
        this.state.lane162 = this.state.lane51 | this.state.lane5;
        this.state.lane28 = this.state.lane162 & ~this.state.lane33;
        this.state.lane28 = this.state.lane130 ^ this.state.lane28;
        this.state.lane130 = this.state.lane33 | this.state.lane162;
        this.state.lane130 = this.state.lane162 ^ this.state.lane130;
        this.state.lane72 = this.state.lane162 & ~this.state.lane33;
        this.state.lane72 = this.state.lane160 ^ this.state.lane72;
        this.state.lane169 = this.state.lane162 ^ this.state.lane169;
        this.state.lane158 = this.state.lane162 & ~this.state.lane51;
        this.state.lane123 = this.state.lane33 | this.state.lane158;
        this.state.lane123 = this.state.lane51 ^ this.state.lane123;
        this.state.lane158 = this.state.lane33 | this.state.lane158;
        this.state.lane158 = this.state.lane77 ^ this.state.lane158;
        this.state.lane99 = this.state.lane162 ^ this.state.lane99;
        this.state.lane77 = this.state.lane5 & ~this.state.lane33;
        this.state.lane77 = this.state.lane162 ^ this.state.lane77;
        this.state.lane162 = this.state.lane5 & ~this.state.lane33;
        this.state.lane162 = this.state.lane85 ^ this.state.lane162;
        // lane157, lane148, lane81 and lane88 from the block driven by lane36 are finally gated by
        // lane44 and land in lane23 and lane115.
        this.state.lane157 = this.state.lane44 & this.state.lane157;
        this.state.lane157 = this.state.lane148 ^ this.state.lane157;
        this.state.lane23 = this.state.lane157 ^ this.state.lane23;
        this.state.lane81 = this.state.lane44 & ~this.state.lane81;
        this.state.lane81 = this.state.lane88 ^ this.state.lane81;
        this.state.lane115 = this.state.lane81 ^ this.state.lane115;
        // These lines mask the new lane115 against lane134 and lane89. lane88 = lane115 &
        // ~(lane115 & ~lane134) is lane115 & lane134, the same as lane157. lane85 = (lane134 &
        // ~lane115) | lane115 is lane134 | lane115, the same as lane70. For lane115 0 and lane134
        // 1, lane88 and lane157 are 0 while lane85 and lane70 are 1.
        this.state.lane81 = this.state.lane115 & ~this.state.lane134;
        this.state.lane88 = this.state.lane115 & ~this.state.lane81;
        this.state.lane157 = this.state.lane115 & this.state.lane134;
        this.state.lane148 = this.state.lane134 & ~this.state.lane115;
        this.state.lane85 = this.state.lane148 | this.state.lane115;
        this.state.lane70 = this.state.lane134 | this.state.lane115;
        this.state.lane139 = this.state.lane89 & this.state.lane115;
        // lane96 is overwritten here for the first time, so every earlier read, including the
        // lane112 step, used its entry value. The chain through lane133, lane41, lane98, lane57
        // and lane68 updates lane0.
        this.state.lane96 = this.state.lane3 & ~this.state.lane96;
        this.state.lane96 = this.state.lane133 ^ this.state.lane96;
        this.state.lane96 = this.state.lane41 & ~this.state.lane96;
        this.state.lane96 = this.state.lane98 ^ this.state.lane96;
        this.state.lane96 = this.state.lane57 & this.state.lane96;
        this.state.lane96 = this.state.lane68 ^ this.state.lane96;
        this.state.lane0 = this.state.lane96 ^ this.state.lane0;
        // The new lane0 finishes lane71, lane66, lane128, lane43 and lane118 from the block driven
        // by lane38. With lane62 as a gate, the lane128 sum updates lane121.
        this.state.lane71 = this.state.lane0 | this.state.lane71;
        this.state.lane71 = this.state.lane67 ^ this.state.lane71;
        this.state.lane66 = this.state.lane0 | this.state.lane66;
        this.state.lane66 = this.state.lane147 ^ this.state.lane66;
        this.state.lane128 &= ~this.state.lane0;
        this.state.lane128 = this.state.lane152 ^ this.state.lane128;
        this.state.lane128 &= this.state.lane62;
        this.state.lane43 = this.state.lane0 | this.state.lane43;
        this.state.lane43 = this.state.lane165 ^ this.state.lane43;
        this.state.lane128 = this.state.lane43 ^ this.state.lane128;
        this.state.lane121 = this.state.lane128 ^ this.state.lane121;
        // lane128 is reused for lane0 & ~lane32, so lane32 | lane128 is lane32 | lane0, and lane43
        // becomes lane0 ^ (lane16 & (lane32 | lane0)). For lane0 1, lane32 0 and lane16 1 this is
        // 1 ^ 1 = 0.
        this.state.lane128 = this.state.lane0 & ~this.state.lane32;
        this.state.lane43 = this.state.lane32 | this.state.lane128;
        this.state.lane43 = this.state.lane16 & this.state.lane43;
        this.state.lane43 = this.state.lane0 ^ this.state.lane43;
        this.state.lane102 = this.state.lane43 ^ this.state.lane102;
        this.state.lane102 = this.state.lane24 & this.state.lane102;
        this.state.lane165 = this.state.lane16 & this.state.lane128;
        this.state.lane152 = this.state.lane8 & ~this.state.lane128;
        this.state.lane147 = this.state.lane16 & this.state.lane128;
        this.state.lane147 = this.state.lane128 ^ this.state.lane147;
        this.state.lane118 &= ~this.state.lane0;
        this.state.lane118 = this.state.lane164 ^ this.state.lane118;
        this.state.lane118 = this.state.lane62 & ~this.state.lane118;
        // lane164 is reused for lane0 | lane32 after its last earlier read. lane144 absorbs it and
        // is gated by ~lane8, and lane164 is then XORed with lane16 and gated the same way.
        this.state.lane164 = this.state.lane0 | this.state.lane32;
        this.state.lane128 = this.state.lane16 & ~this.state.lane164;
        this.state.lane166 = this.state.lane128 ^ this.state.lane166;
        this.state.lane92 = this.state.lane166 ^ this.state.lane92;
        this.state.lane92 = this.state.lane62 & ~this.state.lane92;
        this.state.lane144 = this.state.lane164 ^ this.state.lane144;
        this.state.lane144 = this.state.lane8 & ~this.state.lane144;
        this.state.lane164 ^= this.state.lane16;
        this.state.lane164 = this.state.lane8 & ~this.state.lane164;
        // lane32 & ~(lane32 & ~lane0) reduces to lane32 & lane0, which lane86 absorbs. lane166
        // then becomes (lane32 & ~lane0) ^ lane16 and is gated by lane8 and lane24 in two forms:
        // one feeds lane68 and lane152, and the other stays in lane166.
        this.state.lane166 = this.state.lane32 & ~this.state.lane0;
        this.state.lane67 = this.state.lane32 & ~this.state.lane166;
        this.state.lane86 = this.state.lane67 ^ this.state.lane86;
        this.state.lane96 = this.state.lane16 & this.state.lane166;
        this.state.lane166 ^= this.state.lane16;
        this.state.lane68 = this.state.lane166 & ~this.state.lane8;
        this.state.lane68 = this.state.lane24 & ~this.state.lane68;
        this.state.lane152 = this.state.lane166 ^ this.state.lane152;
        this.state.lane166 &= ~this.state.lane8;
        this.state.lane166 = this.state.lane128 ^ this.state.lane166;
        this.state.lane166 = this.state.lane24 & this.state.lane166;
        // lane0 ^ (lane16 & lane0) is lane0 & ~lane16. lane57 is written only here, so every
        // earlier read of lane57 used its entry value.
        this.state.lane57 = this.state.lane16 & this.state.lane0;
        this.state.lane57 = this.state.lane0 ^ this.state.lane57;
        // lane98 keeps lane0 ^ lane32, and lane133 ends as ((lane0 ^ lane32 ^ lane16) & lane8) ^
        // lane43. For lane0 1, lane32 0, lane16 1 and lane8 1, lane43 is 0 from the step above, so
        // lane98 is 1 and lane133 is 0.
        this.state.lane98 = this.state.lane0 ^ this.state.lane32;
        this.state.lane133 = this.state.lane98 ^ this.state.lane16;
        this.state.lane133 &= this.state.lane8;
        this.state.lane133 = this.state.lane43 ^ this.state.lane133;
    }

}
