#!/usr/bin/env python3
"""Stand-in for the monitor maker's blood sugar calibration table (can't be had).

Writes src/main/assets/BsVal.db: table BsValueAll, one REAL column per strip calibration code
(com.zendatro.constant.BgPagerCaliCode names), 300 rows. Row i is the strip resistance band
[10 i, 10 i + 10) that BsTask.getBsValue picks; its value is a plain curve, not a measured
calibration: glucose (mmol/L) = code * 275 / band middle, kept within 1.1 .. 33.3.
Run from the project directory: python3 stubs/bsval/make_bsval_db.py
"""
import os
import sqlite3

CODES = range(16, 25)
PATH = "src/main/assets/BsVal.db"

if os.path.exists(PATH):
    os.remove(PATH)
db = sqlite3.connect(PATH)
db.execute("CREATE TABLE BsValueAll (%s)" % ", ".join("C%d REAL" % c for c in CODES))
for i in range(300):
    middle = 10 * i + 5
    row = [round(min(33.3, max(1.1, c * 275.0 / middle)), 1) for c in CODES]
    db.execute("INSERT INTO BsValueAll VALUES (%s)" % ", ".join("?" * len(row)), row)
db.commit()
db.close()
