package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Base64 encoder that takes its alphabet as an argument; the output is a char array.
 */
public class Base64Encoder {

    public byte[] data;
    public int dataLength;
    public int padding;
    public int paddedLength;
    public int groupCount;

    public Base64Encoder(byte[] dataToEncode) {
        data = dataToEncode;
        dataLength = dataToEncode.length;

        //Step1: determine how much padding is needed
        if ((dataLength % 3) == 0) {
            padding = 0;
            groupCount = dataLength / 3;
        } else {
            padding = 3 - dataLength % 3;
            groupCount = (dataLength + padding) / 3;
        }
        paddedLength = dataLength + padding;
    }

    /**
     * In this step 3 octets of data are grouped.  Each octet of data is converted
     * to its unsigned value and then each octet is shifted into the appropriate position
     * in a 24bit long segment.  Each 24bit segment is then split into 4 6bit ints.  This method
     * uses 2 temp variables.
     */
    public final char[] encode(final String base64Alphabet) {
        byte temp = 0;
        //Step 2: Pad the binary data array if necessary
        byte[] paddedData = new byte[paddedLength];
        for (int i = 0; i < paddedLength; i++) {
            if (i < dataLength) {
                // Pad bytes are zero, so the last group only adds zero bits.
                paddedData[i] = data[i];
            } else {
                paddedData[i] = 0;
            }
        }
        //Step 3: group data into a 24bit long data structure
        byte[] tempByteArray = new byte[groupCount * 4];
        char[]
                base64Result = new char[groupCount * 4];
        for (int i = 0; i < groupCount; i++) {
            //assign 3 octets to temp or int output
            int i1 = paddedData[i * 3];
            int i2 = paddedData[i * 3 + 1];
            int i3 = paddedData[i * 3 + 2];
            //strip off the top 6 bits of i1, turn it into the first char
            tempByteArray[i * 4] = (byte) ((i1 & 0xFC) >> 2);
            //strip off the last two bits of i1 and the top 4 bits of i2, turn them into a char value
            temp = (byte) (i1 & 0x03);
            tempByteArray[i * 4 + 1] = (byte) ((temp << 4) + (byte) ((i2 & 0xF0) >> 4));
            //strip off the lowest 4 bits of i2 and top 2 bits of i3, then turn into char
            temp = (byte) (i2 & 0x0F);
            tempByteArray[i * 4 + 2] = (byte) ((temp << 2) + (byte) ((i3 & 0xC0) >> 6));
            //strip off the lowest six bits of i3 and turn this into a 6bit int
            tempByteArray[i * 4 + 3] = (byte) (i3 & 0x3F);
        }
        // The alphabet needs at least 64 chars, or encodeSextet indexes past its end.
        char[] alphabet = base64Alphabet.toCharArray();
        //loop through struct converting each position in the 6 bit into a char
        for (int j = 0; j < groupCount * 4; j++) {
            base64Result[j] = encodeSextet(tempByteArray[j], alphabet);
        }

        //Step 4: use the padding to adjust reult string if necessary
        switch (padding) {
            case 0://do nothing
                break;
            case 1:
                base64Result[groupCount * 4 - 1] = '=';
                break;
            case 2:
                base64Result[groupCount * 4 - 1] = '=';
                base64Result[groupCount * 4 - 2] = '=';
                break;
            default:
                ;
        }
        return base64Result;
    }

    /**
     * Values outside 0 to 63 map to a space instead of throwing.
     */
    public final char encodeSextet(final byte sextet, final char[] alphabet) {
        if ((sextet < 0) || (sextet > 63)) {
            return ' ';
        }
        return alphabet[sextet];
    }

}
