/*
 * Plain holder of long fields with no constructor or methods, all with package access, so only
 * classes in this package can read or write them. An instance carries the state from one step to
 * the next, and whoever holds it sees the others' writes.
 */
package unnamed;

/**
 * The lanes that StateMixer, StateMixer2 and PermutationStep mix with bitwise steps; every lane
 * starts at zero.
 */
class LaneState {
    /**
     * Each field is a 64-bit signed long: additions and shifts on it wrap around with no
     * exception, and only >>> gives a zero-filled right shift.
     */
    long laneBo, laneD, laneT, laneBT, laneAb, laneAZ, laneAK, laneBL, laneAz, laneBJ;
    long laneBK, laneCd, laneBi, laneBa, laneAp, laneCi, laneBz, laneAE, laneI, laneAV;
    long laneAu, laneAW, laneY, laneH2, laneA, laneC2, laneBD, laneAv, laneAH, laneZ2;
    long laneR2, laneH, laneJ2, laneBc, laneBn, laneBZ, laneBC, laneAf, laneP, laneBR;
    long laneD2, laneAY, laneBp, laneAw, laneX, laneAe, laneBu, laneBY, laneBI, laneAo;
    long laneAD, laneBb, laneBN, laneA2, laneO2, laneBO, laneK, laneG2, laneAh, laneBA;
    long laneS2, laneW, laneAs, laneBt, laneBU, laneBs, laneAI, laneBB, laneBX, laneAP;
    long laneBk, laneL, laneCb, laneBQ, laneAj, laneAL, laneCc, laneBF, laneV2, laneF2;
    long laneAX, laneAG, laneBq, laneBr, laneAS, laneAa, laneAk, laneW2, laneAU, laneE2;
    long laneU2, laneBj, laneQ2, laneBd, laneN2, laneBh, laneBg, laneP2, laneN, laneF;
    long laneBV, laneAt, laneBG, laneAq, laneX2, laneAB, laneCe, laneAy, laneG, laneBM;
    long laneBy, laneAQ, laneC, laneAc, laneBl, laneAR, laneT2, laneBE, laneL2, laneCg;
    long laneAN, laneAO, laneBm, laneBe, laneJ, laneBw, laneB, laneCf, laneAx, laneBv;
    long laneQ, laneM, laneCh, laneY2, laneAJ, laneS, laneAA, laneAr, laneB2, laneAl;
    long laneAn, laneAT, laneAi, laneBx, laneAC, laneK2, laneBH, laneBW, laneI2, laneAm;
    /**
     * From here the names drop the lane prefix; they are fields of the same kind and start at zero
     * in the same way.
     */
    long laneBP, laneAg, laneO, laneV, ck, bD, ak, aS, aU, ci;
    long aq, aG, bU, D, L, bV, v, bv, R, f;
    long br, d, aM, be, bT, I, i, by, a, G;
    long cj, bO, y, af, aI, aO, P, X, aN, K;
    long aB, ch, bb, cd, ah, o, ay, bM, bR, bW;
    long F, N, V, ad, bm, al, ar, aL, bg, ae;
    long ba, k, bu, J, aa, bo, aj, h, p, am;
    long n, ab, bI, bw, an, bH, b, bL, bN, W;
    long B, aC, av, x, bc, Y, aA, T, c, aP;
    long w, e, bh, bs, q, aZ, ac, bZ, r, ao;
    long j, bS, bE, cb, bi, bl, aD, aK, as, bJ;
    long O, E, aJ, bQ, bj, bx, A, aH, m, ap;
    long aY, bY, cf, t, aQ, cl, ax, ce, cn, aW;
    long bk, bX, az, aX, ca, bP, C, au, ag, cg;
    long bt, U, aV, bA, cc, u, l, aE, bC, bd;
    long bF, H, bf, bB, at, bz, bn, s, bp, bK;
    long aR, aT, aw, bq, z, bG, cp, aF, co, cm;
    /**
     * The numbered lane names begin here and run to the end of the class.
     */
    long ai, g, cq, cr, cs, ct, cu, cv, cw, lane162;
    long lane48, lane30, lane46, lane67, lane101, lane131, lane111, lane96, lane115, lane104;
    long lane134, lane102, lane9, lane116, lane63, lane26, lane4, lane34, lane125, lane143;
    long lane80, lane161, lane58, lane126, lane146, lane148, lane106, lane89, lane11, lane157;
    long lane97, lane64, lane12, lane151, lane40, lane135, lane153, lane73, lane27, lane6;
    long lane44, lane88, lane152, lane36, lane23, lane114, lane31, lane61, lane7, lane103;
    long lane15, lane164, lane109, lane72, lane139, lane28, lane137, lane39, lane81, lane122;
    long lane56, lane108, lane18, lane120, lane20, lane118, lane117, lane100, lane74, lane94;
    long lane66, lane87, lane128, lane95, lane25, lane76, lane69, lane54, lane141, lane50;
    long lane77, lane163, lane112, lane144, lane32, lane16, lane149, lane8, lane93, lane90;
    long lane150, lane92, lane1, lane78, lane13, lane86, lane166, lane167, lane168, lane60;
    long lane52, lane83, lane98, lane3, lane147, lane35, lane154, lane142, lane19, lane49;
    long lane136, lane123, lane17, lane133, lane82, lane68, lane41, lane169, lane65, lane57;
    long lane170, lane171, lane59, lane145, lane132, lane127, lane113, lane119, lane140, lane155;
    long lane124, lane53, lane75, lane105, lane71, lane2, lane10, lane43, lane158, lane70;
    long lane45, lane33, lane14, lane107, lane79, lane130, lane129, lane160, lane156, lane165;
    long lane110, lane91, lane138, lane42, lane21, lane47, lane159, lane38, lane99, lane22;
    /**
     * None of the fields is volatile and nothing is synchronized, so an instance used from more
     * than one thread needs locking by the caller.
     */
    long lane29, lane55, lane51, lane24, lane37, lane85, lane5, lane0, lane62, lane121;
}
