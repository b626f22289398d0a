-- Sample of Boenninghausen's repertory, as BDBHelper's callers read it.
-- Build: sqlite3 src/main/assets/brepertorydb < src/main/db/brepertorydb.sql
-- grade: "3", "2", "1" graded remedy; "4" cross-reference ("See - x"); "0" bare entry ("na": only sub-rubrics).
-- subRubrics: 1 where the rubric has sub-rubrics.
PRAGMA user_version = 1;

CREATE TABLE s0Rubric (section TEXT, s0Rubrics TEXT, remedy TEXT, grade TEXT, subRubrics INTEGER);
CREATE TABLE s1Rubric (section TEXT, s0Rubrics TEXT, s1Rubrics TEXT, remedy TEXT, grade TEXT, subRubrics INTEGER);
CREATE TABLE s2Rubric (section TEXT, s0Rubrics TEXT, s1Rubrics TEXT, s2Rubrics TEXT, remedy TEXT, grade TEXT, subRubrics INTEGER);
CREATE TABLE s3Rubric (section TEXT, s0Rubrics TEXT, s1Rubrics TEXT, s2Rubrics TEXT, s3Rubrics TEXT, remedy TEXT, grade TEXT, subRubrics INTEGER);
CREATE TABLE s4Rubric (section TEXT, s0Rubrics TEXT, s1Rubrics TEXT, s2Rubrics TEXT, s3Rubrics TEXT, s4Rubrics TEXT, remedy TEXT, grade TEXT);
CREATE TABLE brSearch (idxSearch TEXT, section TEXT, s0Rubrics TEXT, s1Rubrics TEXT, s2Rubrics TEXT, s3Rubrics TEXT, s4Rubrics TEXT);

INSERT INTO s0Rubric VALUES
 ('Head', 'Pain', 'bell', '3', 1), ('Head', 'Pain', 'bry', '2', 1), ('Head', 'Pain', 'nux-v', '1', 1),
 ('Head', 'Vertigo', 'na', '0', 1),
 ('Mind', 'Anxiety', 'acon', '3', 1), ('Mind', 'Anxiety', 'ars', '2', 1), ('Mind', 'Anxiety', 'calc', '1', 1),
 ('Mind', 'Anxiety', 'fear', '4', 1), ('Mind', 'Anxiety', 'zinc', '0', 1),
 ('Mind', 'Grief', 'Sadness', '4', 0),
 ('Mind', 'Sadness', 'aur', '3', 0), ('Mind', 'Sadness', 'ign', '2', 0), ('Mind', 'Sadness', 'nat-m', '2', 0);

INSERT INTO s1Rubric VALUES
 ('Head', 'Pain', 'morning', 'nux-v', '3', 0), ('Head', 'Pain', 'morning', 'bry', '1', 0),
 ('Head', 'Vertigo', 'rising, on', 'bry', '3', 0), ('Head', 'Vertigo', 'rising, on', 'acon', '1', 0),
 ('Mind', 'Anxiety', 'evening', 'ars', '3', 1), ('Mind', 'Anxiety', 'evening', 'bry', '1', 1);

INSERT INTO s2Rubric VALUES
 ('Mind', 'Anxiety', 'evening', 'in bed', 'ars', '2', 1);

INSERT INTO s3Rubric VALUES
 ('Mind', 'Anxiety', 'evening', 'in bed', 'before midnight', 'ars', '1', 1),
 ('Mind', 'Anxiety', 'evening', 'in bed', 'before midnight', 'calc', '2', 1);

INSERT INTO s4Rubric VALUES
 ('Mind', 'Anxiety', 'evening', 'in bed', 'before midnight', 'with palpitation', 'acon', '2'),
 ('Mind', 'Anxiety', 'evening', 'in bed', 'before midnight', 'with palpitation', 'ars', '3');

INSERT INTO brSearch VALUES
 ('Head, Pain', 'Head', 'Pain', 'na', 'na', 'na', 'na'),
 ('Head, Pain, morning', 'Head', 'Pain', 'morning', 'na', 'na', 'na'),
 ('Head, Vertigo', 'Head', 'Vertigo', 'na', 'na', 'na', 'na'),
 ('Head, Vertigo, rising, on', 'Head', 'Vertigo', 'rising, on', 'na', 'na', 'na'),
 ('Mind, Anxiety', 'Mind', 'Anxiety', 'na', 'na', 'na', 'na'),
 ('Mind, Anxiety, evening', 'Mind', 'Anxiety', 'evening', 'na', 'na', 'na'),
 ('Mind, Anxiety, evening, in bed', 'Mind', 'Anxiety', 'evening', 'in bed', 'na', 'na'),
 ('Mind, Anxiety, evening, in bed, before midnight', 'Mind', 'Anxiety', 'evening', 'in bed', 'before midnight', 'na'),
 ('Mind, Anxiety, evening, in bed, before midnight, with palpitation', 'Mind', 'Anxiety', 'evening', 'in bed', 'before midnight', 'with palpitation'),
 ('Mind, Grief', 'Mind', 'Grief', 'na', 'na', 'na', 'na'),
 ('Mind, Sadness', 'Mind', 'Sadness', 'na', 'na', 'na', 'na');
