/*
 * Pairs int position constants with int arrays of ids, so a caller can pick one entry of an array
 * by a named position. The arrays are built once, when the class initializes, and every reader
 * shares the same static references. The index fields are compile-time constants, so they are
 * copied into callers. Nothing here ties an index to a particular array, so an index is only
 * usable with an array longer than it. The largest, 0x21 (33), fits only toolbarAttrs and its 34
 * entries.
 */
package app.res.ids;

// Indexes into the styleable attribute arrays, followed by the arrays of attribute ids.
public final class StyleableIds {
    /**
     * Values are zero-based positions written in hex. 0x8 is 8, so this picks the ninth entry and
     * needs an array of at least 9 entries, which rules out themeAttrs, colorAttrs, dialogAttrs
     * and every shorter array.
     */
    public static final int attrIndex1 = 0x8;
    public static final int attrIndex2 = 0x2;
    public static final int attrIndex3 = 0xb;
    /**
     * 0x16 is 22, past the end of any array of 16 or fewer entries. Only toolbarAttrs (34),
     * layoutParamAttrs (25) and searchAttrs (28) have a position 22.
     */
    public static final int attrIndex4 = 0x16;
    public static final int attrIndex5 = 0x9;
    public static final int attrIndex6 = 0x3;
    public static final int attrIndex7 = 0xc;
    public static final int attrIndex8 = 0x17;
    public static final int attrIndex9 = 0x4;
    public static final int attrIndex10 = 0xd;
    public static final int attrIndex11 = 0x18;
    /**
     * Position 0x0 recurs often below, and it is the only valid position for the single-entry
     * arrays buttonAttrs, menuAttrs and rangeAttrs.
     */
    public static final int attrIndex12 = 0x0;
    public static final int attrIndex13 = 0x5;
    public static final int attrIndex14 = 0xe;
    public static final int attrIndex15 = 0x1;
    public static final int attrIndex16 = 0x6;
    public static final int attrIndex17 = 0xf;
    public static final int attrIndex18 = 0x0;
    public static final int attrIndex19 = 0x2;
    public static final int attrIndex20 = 0x7;
    public static final int attrIndex21 = 0x1;
    public static final int attrIndex22 = 0x3;
    public static final int attrIndex23 = 0x8;
    public static final int attrIndex24 = 0x0;
    public static final int attrIndex25 = 0x2;
    public static final int attrIndex26 = 0x9;
    public static final int attrIndex27 = 0x1;
    public static final int attrIndex28 = 0x3;
    public static final int attrIndex29 = 0x0;
    public static final int attrIndex30 = 0xa;
    public static final int attrIndex31 = 0x4;
    public static final int attrIndex32 = 0x1;
    public static final int attrIndex33 = 0xb;
    public static final int attrIndex34 = 0x0;
    public static final int attrIndex35 = 0x5;
    public static final int attrIndex36 = 0x2;
    public static final int attrIndex37 = 0xc;
    public static final int attrIndex38 = 0x1;
    public static final int attrIndex39 = 0x6;
    public static final int attrIndex40 = 0x3;
    public static final int attrIndex41 = 0xd;
    public static final int attrIndex42 = 0x2;
    public static final int attrIndex43 = 0x7;
    public static final int attrIndex44 = 0x4;
    public static final int attrIndex45 = 0xe;
    public static final int attrIndex46 = 0x3;
    public static final int attrIndex47 = 0x8;
    public static final int attrIndex48 = 0x5;
    /**
     * 0xf (15) is the last position of the 16-entry arrays switchAttrs, textAttrs and listAttrs. A
     * value one higher, such as the 0x10 of attrIndex87, runs off their end.
     */
    public static final int attrIndex49 = 0xf;
    public static final int attrIndex50 = 0x4;
    public static final int attrIndex51 = 0x9;
    public static final int attrIndex52 = 0x6;
    public static final int attrIndex53 = 0x5;
    public static final int attrIndex54 = 0xa;
    public static final int attrIndex55 = 0x7;
    public static final int attrIndex56 = 0x0;
    public static final int attrIndex57 = 0x6;
    public static final int attrIndex58 = 0xc;
    public static final int attrIndex59 = 0x8;
    public static final int attrIndex60 = 0x1;
    public static final int attrIndex61 = 0x7;
    public static final int attrIndex62 = 0xe;
    public static final int attrIndex63 = 0x9;
    public static final int attrIndex64 = 0x8;
    public static final int attrIndex65 = 0xa;
    public static final int attrIndex66 = 0x0;
    public static final int attrIndex67 = 0x9;
    public static final int attrIndex68 = 0x0;
    public static final int attrIndex69 = 0xb;
    public static final int attrIndex70 = 0x1;
    public static final int attrIndex71 = 0xa;
    public static final int attrIndex72 = 0x1;
    public static final int attrIndex73 = 0xc;
    public static final int attrIndex74 = 0x2;
    public static final int attrIndex75 = 0xb;
    public static final int attrIndex76 = 0x2;
    public static final int attrIndex77 = 0xd;
    public static final int attrIndex78 = 0x3;
    public static final int attrIndex79 = 0x3;
    public static final int attrIndex80 = 0xe;
    public static final int attrIndex81 = 0x4;
    public static final int attrIndex82 = 0x0;
    public static final int attrIndex83 = 0x4;
    public static final int attrIndex84 = 0xf;
    public static final int attrIndex85 = 0x5;
    public static final int attrIndex86 = 0x5;
    public static final int attrIndex87 = 0x10;
    public static final int attrIndex88 = 0x6;
    public static final int attrIndex89 = 0x0;
    public static final int attrIndex90 = 0x6;
    public static final int attrIndex91 = 0x11;
    public static final int attrIndex92 = 0x7;
    public static final int attrIndex93 = 0x7;
    public static final int attrIndex94 = 0x12;
    public static final int attrIndex95 = 0x8;
    public static final int attrIndex96 = 0x0;
    public static final int attrIndex97 = 0x8;
    public static final int attrIndex98 = 0x0;
    public static final int attrIndex99 = 0x13;
    public static final int attrIndex100 = 0x9;
    public static final int attrIndex101 = 0x1;
    public static final int attrIndex102 = 0x9;
    public static final int attrIndex103 = 0x1;
    public static final int attrIndex104 = 0x14;
    public static final int attrIndex105 = 0xa;
    public static final int attrIndex106 = 0x2;
    public static final int attrIndex107 = 0xb;
    public static final int attrIndex108 = 0x2;
    public static final int attrIndex109 = 0x15;
    public static final int attrIndex110 = 0xb;
    public static final int attrIndex111 = 0xc;
    public static final int attrIndex112 = 0x3;
    public static final int attrIndex113 = 0x16;
    public static final int attrIndex114 = 0xc;
    public static final int attrIndex115 = 0x0;
    public static final int attrIndex116 = 0xd;
    public static final int attrIndex117 = 0x4;
    public static final int attrIndex118 = 0x17;
    public static final int attrIndex119 = 0x1;
    public static final int attrIndex120 = 0xe;
    public static final int attrIndex121 = 0x5;
    /**
     * 0x18 (24) is the last position of layoutParamAttrs, which ends at 0x7f0402ab. Larger values
     * fit only searchAttrs or toolbarAttrs.
     */
    public static final int attrIndex122 = 0x18;
    public static final int attrIndex123 = 0x0;
    public static final int attrIndex124 = 0x2;
    public static final int attrIndex125 = 0xf;
    public static final int attrIndex126 = 0x19;
    public static final int attrIndex127 = 0x3;
    public static final int attrIndex128 = 0x10;
    public static final int attrIndex129 = 0x0;
    /**
     * 0x1a (26) and 0x1b (27) still fall within searchAttrs' 28 entries. From 0x1c (28) upward,
     * only toolbarAttrs is long enough.
     */
    public static final int attrIndex130 = 0x1a;
    public static final int attrIndex131 = 0x0;
    public static final int attrIndex132 = 0x4;
    public static final int attrIndex133 = 0x11;
    public static final int attrIndex134 = 0x1;
    public static final int attrIndex135 = 0x1b;
    public static final int attrIndex136 = 0x1;
    public static final int attrIndex137 = 0x5;
    public static final int attrIndex138 = 0x12;
    public static final int attrIndex139 = 0x1c;
    public static final int attrIndex140 = 0x6;
    public static final int attrIndex141 = 0x13;
    public static final int attrIndex142 = 0x0;
    public static final int attrIndex143 = 0x1d;
    public static final int attrIndex144 = 0x0;
    public static final int attrIndex145 = 0x7;
    public static final int attrIndex146 = 0x14;
    public static final int attrIndex147 = 0x1;
    public static final int attrIndex148 = 0x1e;
    public static final int attrIndex149 = 0x1;
    public static final int attrIndex150 = 0x8;
    public static final int attrIndex151 = 0x15;
    public static final int attrIndex152 = 0x2;
    public static final int attrIndex153 = 0x1f;
    public static final int attrIndex154 = 0x2;
    public static final int attrIndex155 = 0x9;
    public static final int attrIndex156 = 0x16;
    public static final int attrIndex157 = 0x3;
    public static final int attrIndex158 = 0x20;
    public static final int attrIndex159 = 0xa;
    public static final int attrIndex160 = 0x17;
    public static final int attrIndex161 = 0x4;
    /**
     * 0x21 (33) is the largest position in the class and selects toolbarAttrs' last entry,
     * 0x7f0402d5. Any larger value would be out of bounds for every array here.
     */
    public static final int attrIndex162 = 0x21;
    public static final int attrIndex163 = 0x0;
    public static final int attrIndex164 = 0xb;
    public static final int attrIndex165 = 0x18;
    public static final int attrIndex166 = 0x5;
    public static final int attrIndex167 = 0x1;
    public static final int attrIndex168 = 0xc;
    public static final int attrIndex169 = 0x19;
    public static final int attrIndex170 = 0x0;
    public static final int attrIndex171 = 0x2;
    public static final int attrIndex172 = 0xd;
    public static final int attrIndex173 = 0x1a;
    public static final int attrIndex174 = 0x0;
    public static final int attrIndex175 = 0x1;
    public static final int attrIndex176 = 0x3;
    public static final int attrIndex177 = 0xe;
    public static final int attrIndex178 = 0x1b;
    public static final int attrIndex179 = 0x1;
    public static final int attrIndex180 = 0x2;
    public static final int attrIndex181 = 0x4;
    public static final int attrIndex182 = 0xf;
    public static final int attrIndex183 = 0x2;
    public static final int attrIndex184 = 0x3;
    public static final int attrIndex185 = 0x5;
    public static final int attrIndex186 = 0x10;
    public static final int attrIndex187 = 0x0;
    public static final int attrIndex188 = 0x3;
    public static final int attrIndex189 = 0x4;
    public static final int attrIndex190 = 0x6;
    public static final int attrIndex191 = 0x11;
    public static final int attrIndex192 = 0x1;
    public static final int attrIndex193 = 0x4;
    public static final int attrIndex194 = 0x5;
    public static final int attrIndex195 = 0x7;
    public static final int attrIndex196 = 0x12;
    public static final int attrIndex197 = 0x2;
    public static final int attrIndex198 = 0x5;
    public static final int attrIndex199 = 0x8;
    public static final int attrIndex200 = 0x13;
    public static final int attrIndex201 = 0x6;
    public static final int attrIndex202 = 0x0;
    public static final int attrIndex203 = 0x9;
    public static final int attrIndex204 = 0x14;
    public static final int attrIndex205 = 0x7;
    public static final int attrIndex206 = 0x1;
    public static final int attrIndex207 = 0xa;
    /**
     * 0x15 (21) fits only the arrays with more than 21 entries: toolbarAttrs, layoutParamAttrs and
     * searchAttrs.
     */
    public static final int attrIndex208 = 0x15;
    /**
     * Entries here and in every array below are in ascending numeric order. Because entries are
     * reached by position, inserting or removing an id shifts all later positions and silently
     * changes what existing index constants select.
     */
    public static final int[] themeAttrs = new int[] {
      0x010100d4,
      0x0101048f,
      0x01010540,
      0x7f040116,
      0x7f040122,
      0x7f0401d8
    };
    public static final int[] preferenceAttrs = new int[] {
      0x7f0401d5,
      0x7f0401d6
    };
    /**
     * 0x7f040045 is at position 0 here, 0 in tabAttrs and 4 in textAttrs, so a shared id does not
     * keep one position across arrays.
     */
    public static final int[] colorAttrs = new int[] {
      0x7f040045,
      0x7f04012a,
      0x7f04012b,
      0x7f04012c,
      0x7f04012d,
      0x7f040160
    };
    /**
     * 0x7f040116 is first here but sits at 3 in themeAttrs, tabAttrs and progressAttrs and at 1 in
     * pagerAttrs. An index chosen for one of these arrays cannot be reused on another just because
     * the id matches.
     */
    public static final int[] spinnerAttrs = new int[] {
      0x7f040116,
      0x7f040180,
      0x7f040182,
      0x7f040184,
      0x7f040185,
      0x7f040189,
      0x7f04018a,
      0x7f04018b,
      0x7f04018e,
      0x7f0401f8
    };
    /**
     * 0x7f04004e is not here (it alone makes up rangeAttrs), so 0x7f04004f sits at position 2, not
     * 3.
     */
    public static final int[] gradientAttrs = new int[] {
      0x7f04004c,
      0x7f04004d,
      0x7f04004f,
      0x7f040050
    };
    /**
     * At 34 entries, this is the longest array: five 0x0101 ids at positions 0 to 4, then 29
     * 0x7f04 ids ending at position 33.
     */
    public static final int[] toolbarAttrs = new int[] {
      0x01010034,
      0x010100ab,
      0x0101011f,
      0x0101014f,
      0x010101e5,
      0x7f040088,
      0x7f040089,
      0x7f04008a,
      0x7f04008d,
      0x7f04008e,
      0x7f040090,
      0x7f040094,
      0x7f040095,
      0x7f040096,
      0x7f040097,
      0x7f040098,
      0x7f040099,
      0x7f04009f,
      0x7f0400a0,
      0x7f0400a1,
      0x7f0400ac,
      0x7f0400ad,
      0x7f0400ae,
      0x7f0400af,
      0x7f0400b0,
      0x7f0400b1,
      0x7f0400b2,
      0x7f04015e,
      0x7f040169,
      0x7f04016d,
      0x7f040258,
      0x7f04026b,
      0x7f0402cd,
      0x7f0402d5
    };
    /**
     * 0x7f04009b to 0x7f04009d fill positions 1 to 3, and 0x7f040270 and 0x7f040271 take 4 and 5.
     */
    public static final int[] dialogAttrs = new int[] {
      0x7f040087,
      0x7f04009b,
      0x7f04009c,
      0x7f04009d,
      0x7f040270,
      0x7f040271
    };
    /**
     * Sixteen ids at positions 0x0 to 0xf, with the run 0x7f040123 through 0x7f040129 filling
     * positions 3 to 9.
     */
    public static final int[] switchAttrs = new int[] {
      0x7f0400b6,
      0x7f0400b7,
      0x7f0400d9,
      0x7f040123,
      0x7f040124,
      0x7f040125,
      0x7f040126,
      0x7f040127,
      0x7f040128,
      0x7f040129,
      0x7f04025e,
      0x7f040260,
      0x7f040284,
      0x7f0402e4,
      0x7f0402e5,
      0x7f0402ef
    };
    public static final int[] iconAttrs = new int[] {
      0x7f040197,
      0x7f040198
    };
    /**
     * Thirteen ids at positions 0x0 to 0xc. 0x7f040258 sits at 10 here, at 30 in toolbarAttrs and
     * at 13 in textAttrs.
     */
    public static final int[] tabAttrs = new int[] {
      0x7f040045,
      0x7f040046,
      0x7f040054,
      0x7f040116,
      0x7f04012e,
      0x7f04012f,
      0x7f04015e,
      0x7f040166,
      0x7f0401f4,
      0x7f040241,
      0x7f040258,
      0x7f04026b,
      0x7f040306
    };
    /**
     * With a single id, any index other than 0x0 makes the array access throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] buttonAttrs = new int[] {
      0x7f04004b
    };
    public static final int[] checkAttrs = new int[] {
      0x7f040187,
      0x7f0401dc
    };
    public static final int[] seekAttrs = new int[] {
      0x01010109,
      0x01010200,
      0x7f040155
    };
    /**
     * The last two ids, 0x7f040285 and 0x7f040286, at positions 14 and 15, are all of fontAttrs,
     * where they sit at 0 and 1.
     */
    public static final int[] textAttrs = new int[] {
      0x010101b7,
      0x010101b8,
      0x010101b9,
      0x010101ba,
      0x7f040045,
      0x7f040046,
      0x7f0400dd,
      0x7f040168,
      0x7f04016a,
      0x7f04016b,
      0x7f04016c,
      0x7f04016e,
      0x7f04016f,
      0x7f040258,
      0x7f040285,
      0x7f040286
    };
    public static final int[] fontAttrs = new int[] {
      0x7f040285,
      0x7f040286
    };
    /**
     * 0x010100d4 at 0 also heads themeAttrs, and 0x0101011f at 2 is toolbarAttrs' position 2 and
     * pagerAttrs' position 0.
     */
    public static final int[] progressAttrs = new int[] {
      0x010100d4,
      0x010100dd,
      0x0101011f,
      0x7f040116,
      0x7f040159,
      0x7f040180,
      0x7f040181,
      0x7f040183,
      0x7f040185,
      0x7f040188,
      0x7f04018b,
      0x7f0401f8
    };
    public static final int[] menuAttrs = new int[] {
      0x7f04017d
    };
    public static final int[] rangeAttrs = new int[] {
      0x7f04004e
    };
    public static final int[] pagerAttrs = new int[] {
      0x0101011f,
      0x7f040116,
      0x7f0401f1
    };
    /**
     * The first 22 entries run consecutively from 0x7f040292, so position equals id minus
     * 0x7f040292 up to 21. 0x7f0402a8 is absent, so 0x7f0402a9 sits at 22 and the rule no longer
     * holds.
     */
    public static final int[] layoutParamAttrs = new int[] {
      0x7f040292,
      0x7f040293,
      0x7f040294,
      0x7f040295,
      0x7f040296,
      0x7f040297,
      0x7f040298,
      0x7f040299,
      0x7f04029a,
      0x7f04029b,
      0x7f04029c,
      0x7f04029d,
      0x7f04029e,
      0x7f04029f,
      0x7f0402a0,
      0x7f0402a1,
      0x7f0402a2,
      0x7f0402a3,
      0x7f0402a4,
      0x7f0402a5,
      0x7f0402a6,
      0x7f0402a7,
      0x7f0402a9,
      0x7f0402aa,
      0x7f0402ab
    };
    /**
     * Twelve 0x0101 ids fill positions 0 to 11, and four 0x7f04 ids fill 12 to 15. 0x01010099 is
     * absent, so 0x0101009a sits at position 4.
     */
    public static final int[] listAttrs = new int[] {
      0x01010095,
      0x01010096,
      0x01010097,
      0x01010098,
      0x0101009a,
      0x0101009b,
      0x01010161,
      0x01010162,
      0x01010163,
      0x01010164,
      0x010103ac,
      0x01010585,
      0x7f04014b,
      0x7f040153,
      0x7f0402b0,
      0x7f0402d0
    };
    /**
     * 0x0101009a is at position 0 here but at 4 in listAttrs, and the run 0x7f04005a to 0x7f040062
     * fills positions 2 to 10.
     */
    public static final int[] searchAttrs = new int[] {
      0x0101009a,
      0x01010150,
      0x7f04005a,
      0x7f04005b,
      0x7f04005c,
      0x7f04005d,
      0x7f04005e,
      0x7f04005f,
      0x7f040060,
      0x7f040061,
      0x7f040062,
      0x7f0400de,
      0x7f0400df,
      0x7f0400e0,
      0x7f0400e1,
      0x7f040119,
      0x7f04011a,
      0x7f04015b,
      0x7f04015c,
      0x7f04015d,
      0x7f040161,
      0x7f040162,
      0x7f040163,
      0x7f04022e,
      0x7f04022f,
      0x7f040230,
      0x7f040231,
      0x7f040232
    };
    /**
     * 0x01010034 at position 0 is also toolbarAttrs' first entry, and 0x7f040117 and 0x7f040118
     * follow at 1 and 2.
     */
    public static final int[] popupAttrs = new int[] {
      0x01010034,
      0x7f040117,
      0x7f040118
    };
}
