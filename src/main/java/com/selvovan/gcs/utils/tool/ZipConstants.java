package com.selvovan.gcs.utils.tool;

/**
 * Each signature is the first four bytes of its record, read as a little-endian int.
 */
interface ZipConstants {
    /*
     * Header signatures
     */

    final static long LOCSIG = 0x4034b50L;
    final static long EXTSIG = 0x8074b50L;
    final static long CENSIG = 0x2014b50L;
    final static long ENDSIG = 0x6054b50L;
    /*
     * Header sizes in bytes (including signatures)
     */
    final static int LOCHDR = 30; // LOC header size
    final static int EXTHDR = 16; // EXT header size
    final static int CENHDR = 46; // CEN header size
    final static int ENDHDR = 22;  // END header size

    final static int LOCVER = 4;	 // version needed to extract
    final static int LOCFLG = 6;	 // general purpose bit flags
    final static int LOCHOW = 8;	 // compression method
    final static int LOCTIM = 10;    // modification time
    final static int LOCCRC = 14;    // uncompressed file crc-32 value
    final static int LOCSIZ = 18;    // compressed size
    final static int LOCLEN = 22;    // uncompressed size
    /**
     * The 2-byte name length at 26 and extra length at 28 end at 30 = LOCHDR, where the file name
     * begins.
     */
    final static int LOCNAM = 26;    // filename length
    final static int LOCEXT = 28;    // extra field length


    final static int EXTCRC = 4; 	 // uncompressed file crc-32 value
    final static int EXTSIZ = 8;	 // compressed size
    /**
     * The 4-byte length at 12 ends at 16 = EXTHDR.
     */
    final static int EXTLEN = 12;    // uncompressed size

    final static int CENVEM = 4;	 // version made by
    final static int CENVER = 6;	 // version needed to extract
    final static int CENFLG = 8;	 // encrypt, decrypt flags
    final static int CENHOW = 10;    // compression method
    final static int CENTIM = 12;    // modification time
    final static int CENCRC = 16;    // uncompressed file crc-32 value
    final static int CENSIZ = 20;    // compressed size
    final static int CENLEN = 24;    // uncompressed size
    final static int CENNAM = 28;    // filename length
    final static int CENEXT = 30;    // extra field length
    final static int CENCOM = 32;    // comment length
    final static int CENDSK = 34;    // disk number start
    final static int CENATT = 36;    // internal file attributes
    final static int CENATX = 38;    // external file attributes
    /**
     * The 4-byte offset at 42 ends at 46 = CENHDR.
     */
    final static int CENOFF = 42;    // LOC header offset

    /*
     * Header offsets
     */

    final static int ENDSUB = 8;     // number of entries on this disk
    final static int ENDTOT = 10;    // total number of entries
    final static int ENDSIZ = 12;    // central directory size in bytes
    final static int ENDOFF = 16;    // offset of first CEN header
    /**
     * The 2-byte comment length at 20 ends at 22 = ENDHDR.
     */
    final static int ENDCOM = 20;    // zip file comment length

}
