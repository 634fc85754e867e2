/*
 * Converts raw temperature readings into adjusted one-decimal values using two lookup tables keyed
 * by the reading times ten, truncated to an int. One table maps a key straight to an output
 * temperature, sometimes choosing at random between two or three neighbouring values. The other
 * maps a key to an offset that is added to a separate environment temperature.
 * getTempByEnvironmentTemp chains them: the offset sum is fed back through the direct table, and a
 * value with no direct entry passes through unchanged. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.zendatro.whealthService.task;

import android.util.Log;

import java.util.Random;

/**
 * Holds only static methods and no fields; getTempByEnvironmentTemp is package-private, so only
 * classes in this package can reach it.
 */
public final class TempTranslate {
    /**
     * Looks the value up in the direct table and falls back to the input when the key has no
     * entry, so the result is either a table value or originalTemp itself.
     */
    private static double getTemp(double originalTemp) {
        // Scaling by ten and casting truncates toward zero, so both 36.25 and 36.29 give key 362;
        // a product that lands just below a whole number drops to the key below, and negative
        // inputs give negative keys that reach the default branch.
        double temp = translate((int) (originalTemp * 10));
        // Logs every conversion at error level before the fallback is applied, so an input with no
        // entry shows normal:-1.0 in the log even though the input itself is returned.
        Log.e("TempTranslate", "original:" + originalTemp + "normal:" + temp);
        // -1 is the no-entry sentinel from translate(int); it cannot collide with a real result
        // because every table value lies between 34.4 and 43.9.
        return temp != -1 ? temp : originalTemp;
    }

    /**
     * Applies the offset table to environmentTemp, then passes the sum through getTemp. Example:
     * originalTemp 20.0 gives key 200 and offset +1.5, so environmentTemp 27.0 yields about 28.5;
     * key 285 has no direct entry, so about 28.5 is returned. If the sum lands in the 30.6 to 41.2
     * band, the direct table replaces it instead.
     */
    static double getTempByEnvironmentTemp(double originalTemp, double environmentTemp) {
        // The key comes from originalTemp, not environmentTemp; environmentTemp only supplies the
        // base that the chosen offset is applied to.
        double environmentTemperature = translate((int) (originalTemp * 10), environmentTemp);
        // getTemp returns either a table value or its own input, so this value is -1 only when the
        // offset sum itself is -1.
        environmentTemperature = getTemp(environmentTemperature);

        // The raw environmentTemp is therefore returned only in that one case; every other result
        // is the mapped value.
        return environmentTemperature != -1 ? environmentTemperature : environmentTemp;
    }


    /**
     * Direct lookup from a key in tenths to an output temperature that rises with the key. Keys
     * 306 through 412 are all covered; any other key returns -1. Several neighbouring keys can
     * share one output, and some outputs appear under more than one key.
     */
    private static double translate(int originalTemp) {
        double temp;
        // Each case either assigns a fixed value or calls random with the candidates for that key,
        // and every group ends in break, so no assignment runs on into the next group.
        switch (originalTemp) {
            // Lowest key: a reading of 30.6 yields 34.5 or 34.4, chosen by random, so repeated
            // calls with the same input can return different values.
            case 306:
                temp = random(34.5, 34.4);
                break;
            case 307:
                temp = 34.7;
                break;
            case 308:
                temp = random(35.1, 35.0);
                break;
            case 309:
                // Three candidates here, so random computes nextInt(10000) % 3; because 10000 is
                // not a multiple of 3, index 0 (35.4) comes up 3334 times in 10000 and each of the
                // others 3333 times.
                temp = random(35.4, 35.3, 35.2);
                break;
            case 310:
                temp = random(35.5, 35.4);
                break;
            case 311:
                temp = random(35.8, 35.7, 35.6);
                break;
            case 312:
                temp = random(36.0, 35.9);
                break;
            case 313:
                temp = 36.1;
                break;
            case 314:
                temp = random(36.2, 36.1);
                break;
            case 315:
                temp = random(36.3, 36.2);
                break;
            // Keys 316 and 317 share one case group, so readings 31.6 and 31.7 both map to 36.4
            // with no random choice.
            case 316:
            case 317:
                temp = 36.4;
                break;
            case 318:
                temp = 36.5;
                break;
            case 319:
                temp = random(36.6, 36.5);
                break;
            // Keys 320 and 321 both yield 36.6, which keys 319 and 322 can also return at random,
            // so one output value can come from up to four keys.
            case 320:
            case 321:
                temp = 36.6;
                break;
            case 322:
                temp = random(36.7, 36.6);
                break;
            // The widest plateau in this table: ten keys, readings 32.3 to 33.2, all map to the
            // fixed value 36.7.
            case 323:
            case 324:
            case 325:
            case 326:
            case 327:
            case 328:
            case 329:
            case 330:
            case 331:
            case 332:
                temp = 36.7;
                break;
            // Key 333 sits between the 36.7 plateau below it and the 36.8 plateau above it and
            // returns one of those two values at random.
            case 333:
                temp = random(36.8, 36.7);
                break;
            case 334:
            case 335:
            case 336:
            case 337:
            case 338:
                temp = 36.8;
                break;
            case 339:
            case 340:
            case 341:
                temp = 36.9;
                break;
            case 342:
                // The int literal 37 is widened to the double 37.0 in the varargs array, so this
                // behaves the same as random(37.0, 36.9).
                temp = random(37, 36.9);
                break;
            case 343:
            case 344:
                temp = 37.0;
                break;
            case 345:
            case 346:
                temp = 37.1;
                break;
            case 347:
            case 348:
                temp = 37.2;
                break;
            case 349:
                temp = 37.3;
                break;
            case 350:
                temp = random(37.4, 37.3);
                break;
            case 351:
                temp = 37.4;
                break;
            case 352:
                temp = 37.5;
                break;
            case 353:
                temp = 37.6;
                break;
            case 354:
                temp = random(37.7, 37.6);
                break;
            case 355:
                temp = 37.7;
                break;
            case 356:
                temp = 37.8;
                break;
            case 357:
                temp = random(37.9, 37.8);
                break;
            case 358:
                temp = random(38.0, 37.9);
                break;
            case 359:
                temp = 38.0;
                break;
            case 360:
                temp = 38.1;
                break;
            case 361:
                temp = 38.2;
                break;
            case 362:
                temp = 38.3;
                break;
            case 363:
            case 364:
                temp = 38.4;
                break;
            case 365:
                temp = 38.5;
                break;
            case 366:
            case 367:
                // Both 366 and 367 map to 38.7, while 365 maps to 38.5, so no key in this table
                // ever yields 38.6.
                temp = 38.7;
                break;
            case 368:
                temp = 38.8;
                break;
            case 369:
                temp = 38.9;
                break;
            case 370:
                temp = 39;
                break;
            case 371:
                temp = 39.1;
                break;
            case 372:
                temp = random(39.2, 39.1);
                break;
            case 373:
            case 374:
                temp = 39.3;
                break;
            case 375:
                temp = 39.4;
                break;
            case 376:
                temp = random(39.5, 39.4);
                break;
            case 377:
            case 378:
                temp = 39.6;
                break;
            case 379:
                temp = 39.7;
                break;
            case 380:
                temp = 39.8;
                break;
            case 381:
                temp = 39.9;
                break;
            case 382:
                temp = random(40, 39.9);
                break;
            case 383:
            case 384:
            case 385:
            case 386:
            case 387:
                // Keys 383 through 387 form a plateau at 40.1; 40.0 is reachable only through the
                // random choice at key 382.
                temp = 40.1;
                break;
            case 388:
                temp = random(40.3, 40.2);
                break;
            case 389:
                temp = random(40.5, 40.4);
                break;
            case 390:
                temp = random(40.6, 40.5);
                break;
            case 391:
                temp = 40.7;
                break;
            case 392:
                temp = random(40.9, 40.8);
                break;
            case 393:
                temp = 41.0;
                break;
            case 394:
                temp = random(41.2, 41.1);
                break;
            case 395:
                temp = 41.3;
                break;
            case 396:
                temp = 41.4;
                break;
            case 397:
                temp = random(41.7, 41.6, 41.5);
                break;
            case 398:
                temp = random(41.8, 41.7);
                break;
            case 399:
                temp = 41.9;
                break;
            // From key 400 up, most entries are random pairs; for example, a reading of 40.0
            // yields 42.1 or 42.0.
            case 400:
                temp = random(42.1, 42.0);
                break;
            case 401:
                temp = 42.2;
                break;
            case 402:
                temp = random(42.4, 42.3);
                break;
            case 403:
                temp = random(42.6, 42.5);
                break;
            case 404:
                temp = random(42.7, 42.6);
                break;
            case 405:
                temp = random(42.9, 42.8);
                break;
            case 406:
                temp = random(43.0, 42.9);
                break;
            case 407:
                // Key 407 is the last three-way choice; its 43.2 equals the fixed value of key
                // 408, and its 43.0 equals one choice of key 406.
                temp = random(43.2, 43.1, 43.0);
                break;
            case 408:
                temp = 43.2;
                break;
            case 409:
                temp = 43.3;
                break;
            case 410:
                temp = random(43.6, 43.5);
                break;
            case 411:
                temp = random(43.8, 43.7);
                break;
            case 412:
                // Highest key: 41.2 maps to 43.9, the largest value in the table; 41.3 and above
                // reach the default.
                temp = 43.9;
                break;
            // -1 marks a key with no entry; getTemp checks for exactly this value and substitutes
            // its own input.
            default:
                temp = -1;
        }

        return temp;
    }

    /**
     * Returns one of the given candidates, chosen by an int in 0 to 9999 reduced modulo the
     * candidate count. Example: with two candidates, a draw of 7421 gives index 1, the second
     * value. With no arguments the modulo would divide by zero and throw ArithmeticException;
     * every call in this class passes two or three values.
     */
    private static double random(double... numbers) {
        // A new Random with the default seed is created on each call, so no generator state is
        // shared between calls or threads.
        Random random = new Random();
        int length = numbers.length;
        // nextInt(10000) is never negative, so the remainder is always a valid index from 0 to
        // length - 1.
        return numbers[random.nextInt(10000) % length];
    }

    /**
     * Offset table: picks an amount from the key (originalTemp in tenths) and applies it to
     * environmentTemperature. The offset shrinks as the key grows, from +9.9 at key 50, through
     * zero at keys 262 to 271, down to -4.4 at key 400. Unlike translate(int), it has no sentinel:
     * every key, in range or not, yields a sum.
     */
    private static double translate(int originalTemp, double environmentTemperature) {
        double totalTemp;
        // Keys 50 through 400 are listed without gaps; any other key, including a negative one,
        // reaches the default branch.
        switch (originalTemp) {
            // Readings 5.0 to 5.2 add 9.9, so an environmentTemperature of 25.0 becomes about
            // 34.9.
            case 50:
            case 51:
            case 52:
                totalTemp = environmentTemperature + 9.9;
                break;
            case 53:
            case 54:
                totalTemp = environmentTemperature + 9.8;
                break;
            case 55:
            case 56:
                totalTemp = environmentTemperature + 9.7;
                break;
            case 57:
            case 58:
            case 59:
                totalTemp = environmentTemperature + 9.6;
                break;
            case 60:
            case 61:
                totalTemp = environmentTemperature + 9.5;
                break;
            case 62:
            case 63:
            case 64:
                totalTemp = environmentTemperature + 9.4;
                break;
            case 65:
            case 66:
                totalTemp = environmentTemperature + 9.3;
                break;
            case 67:
            case 68:
            case 69:
                totalTemp = environmentTemperature + 9.2;
                break;
            case 70:
            case 71:
            case 72:
                totalTemp = environmentTemperature + 9.1;
                break;
            case 73:
            case 74:
                totalTemp = environmentTemperature + 9.0;
                break;
            case 75:
            case 76:
                totalTemp = environmentTemperature + 8.9;
                break;
            case 77:
            case 78:
            case 79:
                totalTemp = environmentTemperature + 8.8;
                break;
            case 80:
            case 81:
            case 82:
                totalTemp = environmentTemperature + 8.7;
                break;
            case 83:
            case 84:
                totalTemp = environmentTemperature + 8.6;
                break;
            case 85:
            case 86:
                totalTemp = environmentTemperature + 8.5;
                break;
            case 87:
            case 88:
            case 89:
                totalTemp = environmentTemperature + 8.4;
                break;
            case 90:
            case 91:
                totalTemp = environmentTemperature + 8.3;
                break;
            case 92:
            case 93:
            case 94:
                totalTemp = environmentTemperature + 8.2;
                break;
            case 95:
            case 96:
            case 97:
                totalTemp = environmentTemperature + 8.1;
                break;
            case 98:
            case 99:
                totalTemp = environmentTemperature + 8.0;
                break;
            // Readings 10.0 and 10.1 add 7.9; with environmentTemperature 28.4 the sum is about
            // 36.3, which getTemp then maps through key 363 to 38.4, or through 362 to 38.3 if the
            // sum lands just under 36.3.
            case 100:
            case 101:
                totalTemp = environmentTemperature + 7.9;
                break;
            case 102:
            case 103:
            case 104:
                totalTemp = environmentTemperature + 7.8;
                break;
            case 105:
            case 106:
                totalTemp = environmentTemperature + 7.7;
                break;
            case 107:
            case 108:
            case 109:
                totalTemp = environmentTemperature + 7.6;
                break;
            case 110:
            case 111:
            case 112:
                totalTemp = environmentTemperature + 7.5;
                break;
            case 113:
            case 114:
                totalTemp = environmentTemperature + 7.4;
                break;
            case 115:
            case 116:
                totalTemp = environmentTemperature + 7.3;
                break;
            case 117:
            case 118:
            case 119:
                totalTemp = environmentTemperature + 7.2;
                break;
            case 120:
            case 121:
                totalTemp = environmentTemperature + 7.1;
                break;
            // Readings 12.2 to 12.4 add 7.0; through this region the offset falls by 0.1 every one
            // to three keys.
            case 122:
            case 123:
            case 124:
                totalTemp = environmentTemperature + 7.0;
                break;
            case 125:
                totalTemp = environmentTemperature + 6.9;
                break;
            case 126:
            case 127:
                totalTemp = environmentTemperature + 6.8;
                break;
            case 128:
            case 129:
                totalTemp = environmentTemperature + 6.7;
                break;
            case 130:
                totalTemp = environmentTemperature + 6.6;
                break;
            case 131:
            case 132:
                totalTemp = environmentTemperature + 6.5;
                break;
            case 133:
            case 134:
                totalTemp = environmentTemperature + 6.4;
                break;
            case 135:
            case 136:
                totalTemp = environmentTemperature + 6.3;
                break;
            case 137:
            case 138:
            case 139:
                totalTemp = environmentTemperature + 6.2;
                break;
            case 140:
            case 141:
                totalTemp = environmentTemperature + 6.1;
                break;
            case 142:
            case 143:
            case 144:
                totalTemp = environmentTemperature + 6.0;
                break;
            case 145:
                totalTemp = environmentTemperature + 5.9;
                break;
            case 146:
            case 147:
                totalTemp = environmentTemperature + 5.8;
                break;
            case 148:
            case 149:
                totalTemp = environmentTemperature + 5.7;
                break;
            case 150:
            case 151:
                totalTemp = environmentTemperature + 5.6;
                break;
            case 152:
            case 153:
            case 154:
                totalTemp = environmentTemperature + 5.5;
                break;
            case 155:
                totalTemp = environmentTemperature + 5.4;
                break;
            case 156:
            case 157:
                totalTemp = environmentTemperature + 5.3;
                break;
            case 158:
            case 159:
                totalTemp = environmentTemperature + 5.2;
                break;
            case 160:
            case 161:
            case 162:
                totalTemp = environmentTemperature + 5.1;
                break;
            case 163:
            case 164:
                totalTemp = environmentTemperature + 5.0;
                break;
            case 165:
            case 166:
                totalTemp = environmentTemperature + 4.9;
                break;
            case 167:
            case 168:
            case 169:
                totalTemp = environmentTemperature + 4.8;
                break;
            // From key 170 to 194 each key has its own offset; the step is 0.1 per key, except
            // from 180 to 185, where it is 0.2, so 180 adds 3.7 but 181 adds 3.5.
            case 170:
                totalTemp = environmentTemperature + 4.7;
                break;
            case 171:
                totalTemp = environmentTemperature + 4.6;
                break;
            case 172:
                totalTemp = environmentTemperature + 4.5;
                break;
            case 173:
                totalTemp = environmentTemperature + 4.4;
                break;
            case 174:
                totalTemp = environmentTemperature + 4.3;
                break;
            case 175:
                totalTemp = environmentTemperature + 4.2;
                break;
            case 176:
                totalTemp = environmentTemperature + 4.1;
                break;
            case 177:
                totalTemp = environmentTemperature + 4.0;
                break;
            case 178:
                totalTemp = environmentTemperature + 3.9;
                break;
            case 179:
                totalTemp = environmentTemperature + 3.8;
                break;
            case 180:
                totalTemp = environmentTemperature + 3.7;
                break;
            case 181:
                totalTemp = environmentTemperature + 3.5;
                break;
            case 182:
                totalTemp = environmentTemperature + 3.3;
                break;
            case 183:
                totalTemp = environmentTemperature + 3.1;
                break;
            case 184:
                totalTemp = environmentTemperature + 2.9;
                break;
            case 185:
                totalTemp = environmentTemperature + 2.7;
                break;
            case 186:
                totalTemp = environmentTemperature + 2.6;
                break;
            case 187:
                totalTemp = environmentTemperature + 2.5;
                break;
            case 188:
                totalTemp = environmentTemperature + 2.4;
                break;
            case 189:
                totalTemp = environmentTemperature + 2.3;
                break;
            case 190:
                totalTemp = environmentTemperature + 2.2;
                break;
            case 191:
                totalTemp = environmentTemperature + 2.1;
                break;
            case 192:
                totalTemp = environmentTemperature + 2.0;
                break;
            case 193:
                totalTemp = environmentTemperature + 1.9;
                break;
            case 194:
                totalTemp = environmentTemperature + 1.8;
                break;
            case 195:
            case 196:
                totalTemp = environmentTemperature + 1.7;
                break;
            case 197:
            case 198:
            case 199:
                totalTemp = environmentTemperature + 1.6;
                break;
            case 200:
            case 201:
                totalTemp = environmentTemperature + 1.5;
                break;
            case 202:
            case 203:
                totalTemp = environmentTemperature + 1.4;
                break;
            case 204:
                totalTemp = environmentTemperature + 1.3;
                break;
            case 205:
            case 206:
                totalTemp = environmentTemperature + 1.2;
                break;
            case 207:
            case 208:
            case 209:
                totalTemp = environmentTemperature + 1.1;
                break;
            case 210:
                totalTemp = environmentTemperature + 1.0;
                break;
            case 211:
            case 212:
            case 213:
                totalTemp = environmentTemperature + 0.9;
                break;
            // Readings 21.4 to 22.0 share +0.8; the groups widen near the zero band, so small
            // changes in the reading here often leave the offset unchanged.
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
                totalTemp = environmentTemperature + 0.8;
                break;
            case 221:
            case 222:
            case 223:
                totalTemp = environmentTemperature + 0.7;
                break;
            case 224:
            case 225:
            case 226:
            case 227:
            case 228:
            case 229:
            case 230:
            case 231:
            case 232:
            case 233:
            case 234:
                totalTemp = environmentTemperature + 0.6;
                break;
            case 235:
            case 236:
            case 237:
            case 238:
            case 239:
            case 240:
            case 241:
                totalTemp = environmentTemperature + 0.5;
                break;
            case 242:
            case 243:
            case 244:
            case 245:
                totalTemp = environmentTemperature + 0.4;
                break;
            case 246:
            case 247:
            case 248:
            case 249:
            case 250:
            case 251:
            case 252:
            case 253:
            case 254:
                totalTemp = environmentTemperature + 0.3;
                break;
            case 255:
            case 256:
            case 257:
                totalTemp = environmentTemperature + 0.2;
                break;
            case 258:
            case 259:
            case 260:
            case 261:
                totalTemp = environmentTemperature + 0.1;
                break;
            // Readings 26.2 to 27.1 add nothing, so environmentTemperature is returned as it is;
            // keys above 271 start subtracting.
            case 262:
            case 263:
            case 264:
            case 265:
            case 266:
            case 267:
            case 268:
            case 269:
            case 270:
            case 271:
                totalTemp = environmentTemperature;
                break;
            case 272:
            case 273:
            case 274:
                totalTemp = environmentTemperature - 0.1;
                break;
            case 275:
            case 276:
            case 277:
                totalTemp = environmentTemperature - 0.2;
                break;
            case 278:
            case 279:
                totalTemp = environmentTemperature - 0.3;
                break;
            case 280:
            case 281:
                totalTemp = environmentTemperature - 0.4;
                break;
            case 282:
            case 283:
            case 284:
                totalTemp = environmentTemperature - 0.5;
                break;
            case 285:
            case 286:
                totalTemp = environmentTemperature - 0.6;
                break;
            case 287:
            case 288:
                totalTemp = environmentTemperature - 0.7;
                break;
            case 289:
                totalTemp = environmentTemperature - 0.8;
                break;
            case 290:
                totalTemp = environmentTemperature - 0.9;
                break;
            case 291:
                totalTemp = environmentTemperature - 1.0;
                break;
            case 292:
                totalTemp = environmentTemperature - 1.1;
                break;
            case 293:
                totalTemp = environmentTemperature - 1.2;
                break;
            case 294:
                totalTemp = environmentTemperature - 1.3;
                break;
            // Readings 29.5 to 29.9 subtract 1.4; from key 295 to 319 every group holds exactly
            // five keys.
            case 295:
            case 296:
            case 297:
            case 298:
            case 299:
                totalTemp = environmentTemperature - 1.4;
                break;
            case 300:
            case 301:
            case 302:
            case 303:
            case 304:
                totalTemp = environmentTemperature - 1.5;
                break;
            case 305:
            case 306:
            case 307:
            case 308:
            case 309:
                totalTemp = environmentTemperature - 1.6;
                break;
            case 310:
            case 311:
            case 312:
            case 313:
            case 314:
                totalTemp = environmentTemperature - 1.7;
                break;
            case 315:
            case 316:
            case 317:
            case 318:
            case 319:
                totalTemp = environmentTemperature - 1.8;
                break;
            // Ten keys, readings 32.0 to 32.9, all subtract 1.9; this is the widest group on the
            // negative side.
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
            case 325:
            case 326:
            case 327:
            case 328:
            case 329:
                totalTemp = environmentTemperature - 1.9;
                break;
            case 330:
            case 331:
            case 332:
            case 333:
            case 334:
                totalTemp = environmentTemperature - 2.0;
                break;
            case 335:
            case 336:
            case 337:
            case 338:
            case 339:
                totalTemp = environmentTemperature - 2.1;
                break;
            case 340:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
                totalTemp = environmentTemperature - 2.2;
                break;
            case 347:
            case 348:
            case 349:
                totalTemp = environmentTemperature - 2.3;
                break;
            case 350:
            case 351:
            case 352:
                totalTemp = environmentTemperature - 2.4;
                break;
            case 353:
            case 354:
                totalTemp = environmentTemperature - 2.5;
                break;
            case 355:
            case 356:
                totalTemp = environmentTemperature - 2.6;
                break;
            case 357:
            case 358:
            case 359:
                totalTemp = environmentTemperature - 2.7;
                break;
            case 360:
            case 361:
            case 362:
                totalTemp = environmentTemperature - 2.8;
                break;
            case 363:
            case 364:
                totalTemp = environmentTemperature - 2.9;
                break;
            case 365:
            case 366:
            case 367:
                totalTemp = environmentTemperature - 3.0;
                break;
            case 368:
            case 369:
                totalTemp = environmentTemperature - 3.1;
                break;
            case 370:
            case 371:
            case 372:
                totalTemp = environmentTemperature - 3.2;
                break;
            case 373:
            case 374:
                totalTemp = environmentTemperature - 3.3;
                break;
            case 375:
            case 376:
                totalTemp = environmentTemperature - 3.4;
                break;
            case 377:
            case 378:
            case 379:
                totalTemp = environmentTemperature - 3.5;
                break;
            case 380:
            case 381:
            case 382:
                totalTemp = environmentTemperature - 3.6;
                break;
            case 383:
            case 384:
                totalTemp = environmentTemperature - 3.7;
                break;
            case 385:
            case 386:
                totalTemp = environmentTemperature - 3.8;
                break;
            case 387:
            case 388:
            case 389:
                totalTemp = environmentTemperature - 3.9;
                break;
            case 390:
            case 391:
            case 392:
                totalTemp = environmentTemperature - 4.0;
                break;
            case 393:
            case 394:
                totalTemp = environmentTemperature - 4.1;
                break;
            case 395:
            case 396:
                totalTemp = environmentTemperature - 4.2;
                break;
            case 397:
            case 398:
            case 399:
                totalTemp = environmentTemperature - 4.3;
                break;
            // Key 400 (reading 40.0) subtracts 4.4, the same as every key above 400 through the
            // default branch.
            case 400:
                totalTemp = environmentTemperature - 4.4;
                break;
            default:
                // Out-of-range keys clamp to the end offsets: above 400 they subtract 4.4, and
                // below 50 (readings under 5.0, including negative keys) they add 10.7, which is
                // 0.8 more than the +9.9 at key 50.
                if (originalTemp > 400) {
                    totalTemp = environmentTemperature - 4.4;
                } else {
                    totalTemp = environmentTemperature + 10.7;
                }
        }

        // The sum is not rounded, so a result such as 28.4 + 7.9 may carry a binary fraction error
        // that the truncation in getTemp can expose.
        return totalTemp;
    }
}
