package algorithms.crypto;

import i18n.Messages;

import java.math.RoundingMode;
import java.text.DecimalFormat;

////////////////////////////////////////////////////////////////////////////

public class MiniDES
{
   /**
    * vdes_en fills only K[1..3] and reads L[3] and R[3], and show_1_k prints exactly three rounds,
    * so this count can't change on its own.
    */
   private static int    RUNDENZAHL = 3;

   /**
    * Index 0 of L and R holds the input halves and index i the state after round i. vdes_en
    * overwrites all four arrays on every call. The S-boxes map a 3-bit input (0..7) to a 2-bit
    * output (0..3). DDT is indexed by input difference (8 rows) and output difference (4 columns).
    */
   int                   L[]        = new int [ RUNDENZAHL + 1 ],
                         R[]        = new int [ RUNDENZAHL + 1 ],
                         K[]        = new int [ RUNDENZAHL + 1 ],
                         SO[]       = new int [ RUNDENZAHL + 1 ],

                         Slin[]     =
                         {
                            0x1, 0x2, 0x3, 0x0, 
                            0x2, 0x1, 0x0, 0x3
                         },

                         Snlin[]    =
                         {
                            0x1, 0x3, 0x2, 0x0,
                            0x2, 0x1, 0x0, 0x3
                         },

                         DDT[][]    = new int [ 8 ][ 4 ];

   /**
    * Chooses Snlin over Slin in F, ddtable and amatrix. It is fixed once the object is built.
    */
   boolean useNLinSbox = false;

////////////////////////////////////////////////////////////////////////////

   public MiniDES( boolean pSBox )
   {
      useNLinSbox = pSBox;
   } // Konstruktor

////////////////////////////////////////////////////////////////////////////

   // Rundenfunktion: 2-Bit-Halbblock auf 3 Bit expandieren, mit Rundenschlüssel
   // verknüpfen und durch die gewählte S-Box schicken
   private int F( int pK, int pRin )
   {
      // Expands the 2-bit half b1b0 to the 3 bits b1 b0 b1. For example, 2 (10) becomes 5 (101)
      // and 1 (01) becomes 2 (010).
      int word  = ( ( pRin & 0x3 ) << 1 ) | ( ( pRin & 0x2 ) >> 1 );
      // Both operands are below 8, so exxor is always a valid S-box index.
      int exxor = word ^ pK;

      if( useNLinSbox )
      {
         return Snlin[ exxor ];
      }
      else
      {
         return Slin[ exxor ];
      }
   } // private int F( int pK, int pRin )

////////////////////////////////////////////////////////////////////////////

   public int vdes_en( int m, int k )
   {
      // Every round key is 3 bits: K1 is key bits 3..1, K2 is bits 1,0,3 and K3 is bits 2..0. For
      // k=1011, this gives K1=101, K2=111 and K3=011.
      K[ 1 ] = ( k >> 1 ) & 0x7;
      K[ 2 ] = ( ( k << 1 ) | ( ( k & 0x8 ) >> 3 ) ) & 0x7;
      K[ 3 ] = k & 0x7;
      // Only the low 4 bits of m are used. L0 gets bits 3..2 and R0 gets bits 1..0.
      L[ 0 ] = ( ( m & 0xC ) >> 2 );
      R[ 0 ] = m & 0x3;

      // Feistel round: the old right half moves left, and the new right half is F of the old right
      // half XOR the old left half.
      for( int i = 1; i <= RUNDENZAHL; i++ )
      {
         L[ i ]  = R[ i - 1 ];
         SO[ i ] = F( K[ i ], R[ i - 1 ] );
         R[ i ]  = SO[ i ] ^ L[ i - 1 ];
      } // for( int i = 1; i <= RUNDENZAHL; i++ )

      // The halves are joined as they stand after round 3, with L3 in the high two bits, so c is
      // in 0..15.
      int c = L[ 3 ] << 2 | R[ 3 ];

      return c;
   } // public int vdes_en( int m, int k )

////////////////////////////////////////////////////////////////////////////

   public String ddtable()
   {
      int idiff, odiff, in1, in2, out1, out2;

      // DDT is a field, so it must be cleared first, or repeated calls would add to the old
      // counts.
      for( idiff = 0; idiff < 8; idiff++ )
      {
         for( odiff = 0; odiff < 4; odiff++ )
         {
            DDT[ idiff ][ odiff ] = 0;
         } // for( odiff = 0; odiff<4; odiff++ )
      } // for( idiff = 0; idiff < 8; idiff++ )

      // Counts the chosen S-box's output differences over all 64 ordered input pairs. Each row sums to
      // 8, and row 0 puts all 8 in column 0.
      for( in1 = 0; in1 < 8; in1++ )
      {
         for( in2 = 0; in2 < 8; in2++ )
         {
            idiff = in1 ^ in2;
            out1  = ( useNLinSbox ? Snlin : Slin ) [ in1 ];
            out2  = ( useNLinSbox ? Snlin : Slin ) [ in2 ];
            odiff = out1 ^ out2;
            DDT[ idiff ][ odiff ]++;
         } // for( in2 = 0; in2 < 8; in2++ )
      } // for( in1 = 0; in1 < 8; in1++ )

      String result = new String();
      result += Messages.getString( "MiniDES.0" );
      result += Messages.getString( "MiniDES.1" );
      result += Messages.getString( "MiniDES.2" );
      result += "\n   -----------------------";

      for( idiff = 0; idiff < 8; idiff++ )
      {
         // OR-ing in 0x10 and dropping the leading 1 pads to 4 binary digits, so 5 prints as 0101.
         result += "\n        " + Integer.toBinaryString( 0x10 | idiff ).substring( 1 ) + " |";

         for( odiff = 0; odiff < 4; odiff++ )
         {
            // Pads one-digit counts so every column is the same width.
            if( String.valueOf( DDT[ idiff ][ odiff ] ).length() == 1 )
            {
               result += " ";
            } // if( String.valueOf( DDT[ idiff ][ odiff ] ).length() == 1 )

            result += " " + DDT[ idiff ][ odiff ];
         } // for( odiff = 0; odiff < 4; odiff++ )
      } // for( idiff = 0; idiff < 8; idiff++ )

      return result;
   } // public String ddtable()

////////////////////////////////////////////////////////////////////////////

   // A-Matrix
   public String amatrix()
   {
      int  sbox[], m, n;
      sbox = ( useNLinSbox ? Snlin : Slin );
      n    = 3; // 3 Eingabebits
      m    = 2; // 2 Ausgabebits

      int i, j, x, xi, fx, vi, iterations = 0;
      // Only A[0..1][0..2] (output bit j, input bit i) is filled and printed.
      int A[][] = new int[ 2 * 4 ][ 2 * 4 ];

      for( i = 0; i < 8; i++ )
      {
         for( j = 0; j < 8; j++ )
         {
            A[ i ][ j ] = 0;
         } // for( j = 0; j < 8; j++ )
      } // for( i = 0; i < 8; i++ )

      // For each input x and input bit i, counts how often flipping bit i flips output bit j.
      for( x = 0; x < ( 1 << n ); x++ )
      {
         fx = sbox[ x ];

         for( i = 0; i < n; i++ )
         {
            xi = x ^ ( 1 << i );
            vi = fx ^ sbox[ xi ]; // vi=function(x) xor function(x xor ei)

            for( j = 0; j < m; j++ )
            {
               // Output bits are taken low bit first, so j=0 is the lowest S-box output bit.
               A[ j ][ i ] += vi & 0x01; // LSB von vi aufaddieren
               vi >>= 0x01;
            } // for( j = 0; j < m; j++ )
         } // for( i = 0; i < n; i++ )

         // Ends at 8, so every entry is a fraction of the 8 inputs.
         iterations++;
      } // for( x = 0; x < ( 1 << n ); x++ )

      // Entries lie in 0..1. HALF_UP turns 1/8 into 0.13 and 3/8 into 0.38. The separator follows
      // the default locale.
      DecimalFormat nf = new DecimalFormat();
      nf.setMinimumIntegerDigits( 1 );
      nf.setMaximumIntegerDigits( 1 );
      nf.setMinimumFractionDigits( 2 );
      nf.setMaximumFractionDigits( 2 );
      nf.setRoundingMode( RoundingMode.HALF_UP );
      float entry;

      String result = "";
      result += Messages.getString( "MiniDES.10" );
      result += "\n      |  y2   y1 ";
      result += "\n   ---|----------";

      for( i = 0; i < n; i++ )
      {
         result += "\n   x" + ( i + 1 ) + " |";
            
         for( j = 0; j < m; j++ )
         {
            entry   = (float) A[ j ][ i ] / iterations;
            result += " " + nf.format( entry );
         } // for( j = 0; j < m; j++ )
      } // for( i = 0; i < n; i++ )

      return result;
   } // public String amatrix()

////////////////////////////////////////////////////////////////////////////

   public String show_1_k( int k )
   {
      vdes_en( 0, k ); // fills K[1..3] with the round keys of k for the header
      String result = Messages.getString( "MiniDES.3" );
      result += "\n K="  + Integer.toBinaryString( 0x10 | k   ).substring( 1 );
      result += "  K1=" + Integer.toBinaryString( 0x8  | K[1] ).substring( 1 );
      result += " K2="  + Integer.toBinaryString( 0x8  | K[2] ).substring( 1 );
      result += " K3="  + Integer.toBinaryString( 0x8  | K[3] ).substring( 1 );
      result += "\n";

      // SO and R are read right after each vdes_en call, before the next call overwrites them.
      for( int m = 0; m < 16; m++ )
      {
         int c = vdes_en( m, k ); // load a m into MiniDES-engine and
                                  // encrypt m
         result += "\n L0,R0=" + Integer.toBinaryString( 0x10 | m      ).substring( 1 );
         result += " || A="    + Integer.toBinaryString( 0x4  | SO[1]  ).substring( 1 );
         result += " | R1="    + Integer.toBinaryString( 0x4  | R[1]   ).substring( 1 );
         result += " | B="    + Integer.toBinaryString( 0x4  | SO[2]  ).substring( 1 );
         result += " | R2="    + Integer.toBinaryString( 0x4  | R[2]   ).substring( 1 );
         result += " | C="    + Integer.toBinaryString( 0x4  | SO[3]  ).substring( 1 );
         result += " | R3="    + Integer.toBinaryString( 0x4  | R[3]   ).substring( 1 );
         result += " || L3,R3=" + Integer.toBinaryString( 0x10 | c      ).substring( 1 );
      } // for( int m = 0; m < 16; m++ )

      return result;
   } // public String show_1_k( int k )

////////////////////////////////////////////////////////////////////////////

   public String show_all_k()
   {
      String result;
      result  = Messages.getString( "MiniDES.30" );
      result += "\n     | _______________________________________K_______________________________________";
      result += "\n   M |";

      for( int k = 0; k < 16; k++ )
      {
         result += " " + Integer.toBinaryString( 0x10 | k ).substring( 1 );
      } // for( int k = 0; k < 16; k++ )

      result += "\n--------------------------------------------------------------------------------------";

      // Rows are plaintexts m and columns are keys k, each 0..15.
      for( int m = 0; m < 16; m++ )
      {
         result += "\n" + Integer.toBinaryString( 0x10 | m ).substring( 1 ) + " |";

         for( int k = 0; k < 16; k++ )
         {
            int c = vdes_en( m, k ); // Load a m into MiniDES-engine and encrypt m
            result += " " + Integer.toBinaryString( 0x10 | c ).substring( 1 );
         } // for( int k = 0; k < 16; k++ )
      } // for( int m = 0; m < 16; m++ )

      return result;
   } // public String show_all_k()

////////////////////////////////////////////////////////////////////////////

   public String getAll( int pK )
   {
      String result = "";

      if( useNLinSbox )
      {
         result += Messages.getString( "MiniDES.39" );
      }
      else
      {
         result += Messages.getString( "MiniDES.40" );
      } // if( useNLinSbox )

      // Each section is appended in this order to one report.
      result += amatrix();             // Linearste Approximation => A-Matrix
      result += ddtable();             // Differenzenverteilungstabelle
      result += show_all_k();          // Liste der Verschlüsselungen über alle k
      result += show_1_k( pK );        // Liste der Verschlüsselungen über alle m
      result += "\n";

      return result;
   } // public String getAll( int pK )

////////////////////////////////////////////////////////////////////////////

} // public class MiniDES
