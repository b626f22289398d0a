-- Sample of Kent's repertory, as DBHelper's callers read it.
-- Build: sqlite3 src/main/assets/repertorydb < src/main/db/repertorydb.sql
-- grade: "3", "2", "1" graded remedy; "4" cross-reference ("See - x"); "0" bare entry ("na": only sub-rubrics).
-- sRubrics: 1 where the rubric has sub-rubrics.
PRAGMA user_version = 1;

CREATE TABLE s0Rubrics (mRubrics TEXT, remedy TEXT, grade TEXT, sRubrics INTEGER);
CREATE TABLE s1Rubrics (mRubrics TEXT, s1Rubrics TEXT, remedy TEXT, grade TEXT, sRubrics INTEGER);
CREATE TABLE s2Rubrics (mRubrics TEXT, s1Rubrics TEXT, s2Rubrics TEXT, remedy TEXT, grade TEXT, sRubrics INTEGER);
CREATE TABLE s3Rubrics (mRubrics TEXT, s1Rubrics TEXT, s2Rubrics TEXT, s3Rubrics TEXT, remedy TEXT, grade TEXT, sRubrics INTEGER);
CREATE TABLE s4Rubrics (mRubrics TEXT, s1Rubrics TEXT, s2Rubrics TEXT, s3Rubrics TEXT, s4Rubrics TEXT, remedy TEXT, grade TEXT);
CREATE TABLE rSearch (idxSearch TEXT, mRubrics TEXT, s1Rubrics TEXT, s2Rubrics TEXT, s3Rubrics TEXT, s4Rubrics TEXT);

INSERT INTO s0Rubrics VALUES
 ('Anguish', 'Anxiety', '4', 0),
 ('Anxiety', 'acon', '3', 1), ('Anxiety', 'ars', '3', 1), ('Anxiety', 'bry', '2', 1),
 ('Anxiety', 'calc', '1', 1), ('Anxiety', 'nux-v', '1', 1),
 ('Headache', 'na', '0', 1),
 ('Hunger', 'calc', '2', 0), ('Hunger', 'ign', '1', 0);

INSERT INTO s1Rubrics VALUES
 ('Anxiety', 'morning', 'bry', '2', 0), ('Anxiety', 'morning', 'nux-v', '3', 0),
 ('Anxiety', 'night', 'acon', '2', 1), ('Anxiety', 'night', 'ars', '3', 1), ('Anxiety', 'night', 'calc', '1', 1),
 ('Headache', 'morning', 'bry', '3', 0), ('Headache', 'morning', 'nux-v', '2', 0),
 ('Headache', 'evening', 'bell', '2', 0), ('Headache', 'evening', 'nat-m', '1', 0);

INSERT INTO s2Rubrics VALUES
 ('Anxiety', 'night', 'midnight', 'ars', '3', 1), ('Anxiety', 'night', 'midnight', 'acon', '1', 1);

INSERT INTO s3Rubrics VALUES
 ('Anxiety', 'night', 'midnight', 'after', 'ars', '2', 1);

INSERT INTO s4Rubrics VALUES
 ('Anxiety', 'night', 'midnight', 'after', 'waking, on', 'ars', '3'),
 ('Anxiety', 'night', 'midnight', 'after', 'waking, on', 'calc', '1');

INSERT INTO rSearch VALUES
 ('Anguish', 'Anguish', 'na', 'na', 'na', 'na'),
 ('Anxiety', 'Anxiety', 'na', 'na', 'na', 'na'),
 ('Anxiety, morning', 'Anxiety', 'morning', 'na', 'na', 'na'),
 ('Anxiety, night', 'Anxiety', 'night', 'na', 'na', 'na'),
 ('Anxiety, night, midnight', 'Anxiety', 'night', 'midnight', 'na', 'na'),
 ('Anxiety, night, midnight, after', 'Anxiety', 'night', 'midnight', 'after', 'na'),
 ('Anxiety, night, midnight, after, waking, on', 'Anxiety', 'night', 'midnight', 'after', 'waking, on'),
 ('Headache', 'Headache', 'na', 'na', 'na', 'na'),
 ('Headache, evening', 'Headache', 'evening', 'na', 'na', 'na'),
 ('Headache, morning', 'Headache', 'morning', 'na', 'na', 'na'),
 ('Hunger', 'Hunger', 'na', 'na', 'na', 'na');
