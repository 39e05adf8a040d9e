package cam16;

import android.graphics.Color;

import graphics.ColorConversions;

public final class Cam16Color {
    /**
     * Hue in degrees; fromInt wraps it into [0, 360), but fromJch stores whatever hue it is given.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Both factories compute this from lightness J as 1.7J/(0.007J+1); for J = 50 that is 85 /
     * 1.35 ≈ 62.96, and J = 0 gives 0.
     */
    public final float brightness;
    /**
     * Both factories set aStar and bStar to M* times the cosine and sine of the hue, where M* =
     * ln(1 + 0.0228·flRoot·chroma)·43.85965.
     */
    public final float aStar;
    public final float bStar;

    /**
     * Stores the six values without checking their ranges or whether they agree with each other.
     */
    public Cam16Color(
            float hue, float chroma, float lightness, float brightness, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * The alpha channel is dropped; only red, green and blue feed the model.
     */
    public static Cam16Color fromInt(int argb) {
        Cam16ViewingConditions viewingConditions = Cam16ViewingConditions.DEFAULT;
        float red = Cam16Math.linearize(Color.red(argb));
        float green = Cam16Math.linearize(Color.green(argb));
        float blue = Cam16Math.linearize(Color.blue(argb));

        float[][] matrix = Cam16Math.rgbToXyz;
        float x = matrix[0][0] * red + matrix[0][1] * green + matrix[0][2] * blue;
        float y = matrix[1][0] * red + matrix[1][1] * green + matrix[1][2] * blue;
        float z = matrix[2][0] * red + matrix[2][1] * green + matrix[2][2] * blue;

        matrix = Cam16Math.xyzToCone;
        float rT = matrix[0][0] * x + matrix[0][1] * y + matrix[0][2] * z;
        float gT = matrix[1][0] * x + matrix[1][1] * y + matrix[1][2] * z;
        float bT = matrix[2][0] * x + matrix[2][1] * y + matrix[2][2] * z;

        float[] rgbD = viewingConditions.rgbD;
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;

        float fl = viewingConditions.fl;

        // Compressed cone responses
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        // Math.abs is taken before the fractional power because pow of a negative base returns
        // NaN, and signum puts the sign back afterwards. The curve 400x/(x+27.13) saturates toward
        // ±400: x = 27.13 gives 200.
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

        // a contrasts red against green, and b contrasts red plus green against blue; together
        // they fix the hue angle.
        float a = (float) (rA * 11.0 + gA * -12.0 + bA) / 11.0f;
        float b = (float) (rA + gA - bA * 2.0) / 9.0f;

        float gA20 = gA * 20.0f;
        float u = (21.0f * bA + (rA * 20.0f + gA20)) / 20.0f;
        // ac works out to 2R + G + B/20 and sets lightness; u is used only in the denominator of
        // t.
        float ac = (rA * 40.0f + gA20 + bA) / 20.0f;

        // atan2 returns -180..180 degrees, so a negative angle such as -90 becomes 270.
        float h = (float) Math.atan2(b, a) * 180.0f / 3.1415927f;
        if (h < 0.0f) {
            h += 360.0f;
        } else if (h >= 360.0f) {
            h -= 360.0f;
        }
        float hRad = 3.1415927f * h / 180.0f;

        // J is 100·(ac·nbb/aw)^(z·surround), so an ac equal to aw/nbb yields J = 100.
        float J = (float) Math.pow(ac * viewingConditions.nbb / viewingConditions.aw,
                viewingConditions.z * viewingConditions.surround) * 100.0f;
        Math.sqrt(J / 100.0f);
        float aw4 = viewingConditions.aw + 4.0f;

        // Hues under 20.14 are shifted by 360 before the eccentricity term. Because the cosine
        // repeats every 360 degrees, t does not change, so the inverse can use the hue directly.
        float hPrime = h < 20.14 ? 360.0f + h : h;
        // 3846.1538 equals 50000/13; t grows with the opponent magnitude sqrt(a²+b²) and shrinks
        // as u grows.
        float t = (float) (Math.cos(hPrime * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25f * 3846.1538f * viewingConditions.nc * viewingConditions.ncb
                * (float) Math.sqrt(b * b + a * a) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by sqrt(J/100), so J = 0 gives chroma 0 whatever the hue.
        float chroma = alpha * (float) Math.sqrt(J / 100.0);
        Math.sqrt(alpha * viewingConditions.surround / aw4);

        float mstar = (float) Math.log(viewingConditions.flRoot * chroma * 0.0228f + 1.0f) * 43.85965f;
        float astar = mstar * (float) Math.cos(hRad);
        float bstar = mstar * (float) Math.sin(hRad);

        return new Cam16Color(h, chroma, J, 1.7f * J / (0.007f * J + 1.0f), astar, bstar);
    }

    /**
     * Takes lightness, chroma and hue as given, with no pass through RGB; toIntInViewingConditions
     * is the way back to a color.
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        Cam16ViewingConditions viewingConditions = Cam16ViewingConditions.DEFAULT;
        double lightnessRatio = lightness / 100.0;
        Math.sqrt(lightnessRatio);
        float aw4 = viewingConditions.aw + 4.0f;
        float m = viewingConditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * viewingConditions.surround / aw4);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        double hRad = 3.1415927f * hue / 180.0f;
        float astar = mstar * (float) Math.cos(hRad);
        float bstar = mstar * (float) Math.sin(hRad);

        return new Cam16Color(hue, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), astar, bstar);
    }

    public int toIntInViewingConditions(Cam16ViewingConditions viewingConditions) {
        float alpha;
        // Zero chroma or lightness means no colorfulness, and setting alpha directly avoids
        // dividing by sqrt(0).
        if (chroma == 0.0f || lightness == 0.0f) {
            alpha = 0.0f;
        } else {
            alpha = this.chroma / (float) Math.sqrt(lightness / 100.0);
        }

        // Inverts the forward relation alpha = (1.64 − 0.29^n)^0.73 · t^0.9 to recover t.
        float t =
                (float)
                        Math.pow(
                                alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73),
                                1.0 / 0.9d);
        float hRad = this.hue * 3.1415927f / 180.0f;

        float eHu = (float) (Math.cos(2.0 + hRad) + 3.8) * 0.25f;
        // Undoes the J power law, ac = aw·(J/100)^(1/(surround·z)), so J = 100 gives ac = aw.
        float ac = viewingConditions.aw * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.surround / viewingConditions.z);
        float p1 = eHu * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;

        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);

        // Solves for the opponent magnitude gamma that makes the forward t formula reproduce t at
        // this hue; t = 0 gives gamma 0 and thus a gray.
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // Rebuilds the three compressed responses from the achromatic term p2 and the opponent
        // values a and b.
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;
        // Undo the cone response compression
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        // Inverts 400x/(x+27.13) as x = 27.13|rA|/(400−|rA|), then raises x to 1/0.42 and scales
        // it by 100/fl. The max(0, ...) turns a negative quotient, which occurs when |rA| exceeds
        // 400, into zero.
        float rC = Math.signum(rA) * (100.0f / viewingConditions.fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / viewingConditions.fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / viewingConditions.fl) * (float) Math.pow(bCBase, 1.0 / 0.42);
        // Dividing by rgbD undoes the chromatic adaptation that fromInt applies.
        float rF = rC / viewingConditions.rgbD[0];
        float gF = gC / viewingConditions.rgbD[1];
        float bF = bC / viewingConditions.rgbD[2];

        // Maps the cone responses back to XYZ before the conversion to ARGB.
        float[][] matrix = Cam16Math.coneToXyz;
        float x = matrix[0][0] * rF + matrix[0][1] * gF + matrix[0][2] * bF;
        float y = matrix[1][0] * rF + matrix[1][1] * gF + matrix[1][2] * bF;
        float z = matrix[2][0] * rF + matrix[2][1] * gF + matrix[2][2] * bF;

        return ColorConversions.xyzToArgb(x, y, z);
    }
}
