#!/usr/bin/env python3
"""Writes res/raw/database: the lookup tables DatabaseManager reads (schema as InquiryDatabaseHelper)."""
import os, sqlite3

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "res", "raw", "database")
PROVINCES = [  # p_index, p_name, p_level, par_index, is_tj, engname_s
    ("11", "北京市", "1", "0", "1", "beijing"), ("1101", "东城区", "2", "11", "0", "dongcheng"),
    ("1102", "西城区", "2", "11", "0", "xicheng"), ("13", "河北省", "1", "0", "0", "hebei"),
    ("1301", "石家庄市", "2", "13", "0", "shijiazhuang"), ("37", "山东省", "1", "0", "1", "shandong"),
    ("3701", "济南市", "2", "37", "0", "jinan"), ("3702", "青岛市", "2", "37", "0", "qingdao"),
    ("370102", "历下区", "3", "3701", "0", "lixia"), ("41", "河南省", "1", "0", "0", "henan"),
    ("4101", "郑州市", "2", "41", "0", "zhengzhou"), ("82", "澳门特别行政区", "1", "0", "0", "aomen"),
]
CRAFTS = [  # craft_index, craft_name, craft_level, par_index, is_tj, engname_s
    ("1", "粮食", "1", "0", "0", "liangshi"), ("101", "小麦", "2", "1", "1", "xiaomai"),
    ("102", "玉米", "2", "1", "1", "yumi"), ("2", "蔬菜", "1", "0", "0", "shucai"),
    ("201", "白菜", "2", "2", "1", "baicai"), ("202", "西红柿", "2", "2", "0", "xihongshi"),
    ("3", "水果", "1", "0", "0", "shuiguo"), ("301", "苹果", "2", "3", "1", "pingguo"),
]
MARKETS = [  # id, eud_name, p_index, craft_index, engname_s, eud_s_name
    ("1001", "北京新发地农产品批发市场", "11", "2", "xinfadi", "新发地"),
    ("1002", "济南堤口路果品批发市场", "37", "3", "dikoulu", "堤口路"),
    ("1003", "寿光农产品物流园", "37", "2", "shouguang", "寿光物流园"),
]
VARIETIES = [  # craft_index, craft_name, craft_level, par_index, engname_s, c_unit
    ("1", "粮食", "1", "0", "liangshi", ""), ("101", "小麦", "2", "1", "xiaomai", "元/公斤"),
    ("2", "蔬菜", "1", "0", "shucai", ""), ("201", "白菜", "2", "2", "baicai", "元/公斤"),
    ("202", "西红柿", "2", "2", "xihongshi", "元/公斤"), ("3", "水果", "1", "0", "shuiguo", ""),
    ("301", "苹果", "2", "3", "pingguo", "元/公斤"),
]

if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.execute("create table android_metadata (locale TEXT)")
db.execute("insert into android_metadata values ('zh_CN')")
db.execute("create table province (p_index PARPRENT KEY,p_name,p_level,par_index,is_tj,engname_s)")
db.execute("create table craft (craft_index PARPRENT KEY,craft_name,craft_level,par_index,is_tj,engname_s)")
db.execute("create table market (id PARPRENT KEY,eud_name,p_index,craft_index,engname_s,eud_s_name)")
db.execute("create table price_variety (craft_index PARPRENT KEY,craft_name,craft_level,par_index,engname_s,c_unit)")
db.executemany("insert into province values (?,?,?,?,?,?)", PROVINCES)
db.executemany("insert into craft values (?,?,?,?,?,?)", CRAFTS)
db.executemany("insert into market values (?,?,?,?,?,?)", MARKETS)
db.executemany("insert into price_variety values (?,?,?,?,?,?)", VARIETIES)
db.execute("PRAGMA user_version=1")
db.commit()
db.close()
