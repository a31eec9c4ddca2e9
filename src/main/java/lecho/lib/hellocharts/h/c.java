package lecho.lib.hellocharts.h;

public class c {
  public static final int[] a = {1, 10, 100, 1000, 10000, 100000, 1000000};

  /**
   * Writes right to left, ending just before charIndex, and returns the count written. For 3.14159
   * with 2 digits: 314 gives "3.14" and returns 4.
   */
  public static int a(char[] formatBuffer, float value, int charIndex, int decimalDigits,
      char separator) {
    if (decimalDigits >= a.length) {
      formatBuffer[(charIndex - 1)] = '.';

      return 1;
    }
    if (value == 0.0F) {
      formatBuffer[(charIndex - 1)] = '0';

      return 1;
    }
    int len = 0;
    boolean negative = false;
    if (value < 0.0F) {
      negative = true;
      value = -value;
    }

    if (decimalDigits > a.length) {
      decimalDigits = a.length - 1;
    }

    long frac = Math.round(a[decimalDigits] * value);
    // Runs for at least decimalDigits + 1 places, so small values get zero padding. For 0.05 with
    // 2 digits this writes "5", "0" and the separator.
    while ((frac != 0L) || (len < decimalDigits + 1)) {
      int digit = (int) (frac % 10L);
      formatBuffer[(--charIndex)] = ((char) (48 + digit));
      frac /= 10L;
      len++;
      if (len == decimalDigits) {
        formatBuffer[(--charIndex)] = separator;
        len++;
      }
    }

    // If the separator came last, prepend a leading zero, so 0.05 reads "0.05".
    if (formatBuffer[charIndex] == separator) {
      formatBuffer[(--charIndex)] = '0';
      len++;
    }

    if (negative) {
      formatBuffer[(--charIndex)] = '-';
      len++;
    }

    return len;
  }

  /**
   * Returns the next double above a. Adding 0.0 turns -0.0 into +0.0, and for negatives one less
   * raw bit moves toward zero.
   */
  public static double a(double a) {
    if ((Double.isNaN(a)) || (a == Double.POSITIVE_INFINITY)) {
      return a;
    }

    a += 0.0D;
    return Double.longBitsToDouble(Double.doubleToRawLongBits(a)
        + (a >= 0.0D ? 1L : -1L));
  }

  /**
   * Rounds to one significant digit: 0.37 gives 0.4 and 37 gives 40.
   */
  public static float b(double x) {
    double xAbs = x < 0.0D ? -x : x;

    int digitsBeyondDecimal = (int) (float) Math.ceil((float) Math.log10(xAbs));
    float digitShift = (float) Math.pow(10.0D, 1 - digitsBeyondDecimal);
    float digitsRounded = Math.round(x * digitShift);
    float xRounded = digitsRounded / digitShift;

    return xRounded;
  }

  /**
   * Example: 0 to 100 with 5 labels gives a step of 20, ticks 0, 20 … 100 (count 6) and 0
   * decimals.
   */
  public static void a(float start, float stop, int maxNumLabels, lecho.lib.hellocharts.util.AxisAutoValues values) {
    double step = stop - start;
    // Zero labels or an empty or reversed range yields no ticks.
    if ((maxNumLabels == 0) || (step <= 0.0D)) {
      values.values = new float[0];
      values.valuesNumber = 0;
      return;
    }
    double chosenStep = b(step / maxNumLabels);
    double step3order = Math.pow(10.0D, (int) Math.log10(chosenStep));

    // A leading digit above 5 jumps to the next power of ten, so a step of 7 becomes 10.
    if ((int) (chosenStep / step3order) > 5) {
      chosenStep = Math.floor(10.0D * step3order);
    }

    double minLimit = Math.ceil(start / chosenStep) * chosenStep;
    // Nudged up so rounding error in floor * step still keeps the last tick.
    double maxLimit = a(Math.floor(stop / chosenStep) * chosenStep);

    int tickCount = 0;
    for (double value = minLimit; value <= maxLimit; value += chosenStep) {
      tickCount++;
    }
    values.valuesNumber = tickCount;
    // The array is reused when large enough; only the first valuesNumber entries are valid.
    if (values.values.length < tickCount) {
      values.values = new float[tickCount];
    }

    for (int i = 0; i < tickCount; i++) {
      values.values[i] = ((float) minLimit);
      minLimit += chosenStep;
    }

    if (chosenStep < 1.0D) {
      // Decimals needed for the step: 0.2 needs 1 and 0.05 needs 2.
      values.decimals = (int) Math.ceil(-Math.log10(chosenStep));
    } else {
      values.decimals = 0;
    }
  }
}
