-- Sample of the materia medica and the Organon, as MedDbHelper's callers read them.
-- Build: sqlite3 src/main/assets/hcallendb < src/main/db/hcallendb.sql
-- abbr is the repertories' remedy abbreviation; the lists and entries use rem.
PRAGMA user_version = 1;

CREATE TABLE keynotes (abbr TEXT, rem TEXT, alt TEXT, dsp TEXT, rel TEXT);
CREATE TABLE brmedica (abbr TEXT, rem TEXT, altr TEXT, descp TEXT);
CREATE TABLE lippekeynotes (abbr TEXT, rem TEXT, altr TEXT, descp TEXT);
CREATE TABLE pmedica (abbr TEXT, rem TEXT, descp TEXT);
CREATE TABLE bgmedica (abbr TEXT, rem TEXT, descp TEXT);
CREATE TABLE organon (sec TEXT, descp TEXT);

INSERT INTO keynotes VALUES
 ('acon', 'Aconitum Napellus', '<b>Monkshood.</b>', 'Sudden, violent onset after exposure to dry, cold wind; great fear and restlessness.', '<i>Relations:</i> complementary: Sulphur.'),
 ('ars', 'Arsenicum Album', '<b>Arsenious acid.</b>', 'Anguish and restlessness, worse after midnight; burning pains relieved by heat.', '<i>Relations:</i> complementary: Thuja.'),
 ('bell', 'Belladonna', '<b>Deadly nightshade.</b>', 'Heat, redness and throbbing; sudden onset; worse from jar and light.', '<i>Relations:</i> complementary: Calcarea.');

INSERT INTO brmedica VALUES
 ('acon', 'Aconitum Napellus', '<b>Monkshood.</b>', '<b>Mind.</b> Great fear and anxiety; restless, tossing about.'),
 ('ars', 'Arsenicum Album', '<b>Arsenious acid.</b>', '<b>Mind.</b> Great anguish and restlessness; fears death.'),
 ('calc', 'Calcarea Carbonica', '<b>Carbonate of lime.</b>', '<b>Mind.</b> Apprehensive, worse towards evening.'),
 ('nux-v', 'Nux Vomica', '<b>Poison nut.</b>', '<b>Head.</b> Headache in the morning, after rich food.');

INSERT INTO lippekeynotes VALUES
 ('acon', 'Aconitum Napellus', '<b>Monkshood.</b>', 'Anxiety with fear of death; the pains are intolerable.'),
 ('bry', 'Bryonia Alba', '<b>Wild hops.</b>', 'Every motion aggravates; wants to keep perfectly quiet.'),
 ('ign', 'Ignatia Amara', '<b>St. Ignatius bean.</b>', 'Silent grief; sighing and sobbing.');

INSERT INTO pmedica VALUES
 ('acon', 'Aconitum Napellus', 'Fear, anxiety and restlessness of sudden onset.'),
 ('aur', 'Aurum Metallicum', 'Deep sadness with self-reproach.'),
 ('bry', 'Bryonia Alba', 'Worse from any motion; dryness of mucous membranes.');

INSERT INTO bgmedica VALUES
 ('acon', 'Aconitum Napellus', 'Sudden and violent; acute fear.'),
 ('bry', 'Bryonia Alba', 'Stitching pains, worse motion, better pressure.'),
 ('nat-m', 'Natrum Muriaticum', 'Sadness from grief; worse consolation.');

INSERT INTO organon VALUES
 ('1', 'The physician''s high and only mission is to restore the sick to health, to cure, as it is termed.'),
 ('2', 'The highest ideal of cure is rapid, gentle and permanent restoration of the health, by the shortest, most reliable and most harmless way.'),
 ('3', 'The physician must perceive what is to be cured in disease, what is curative in medicines, and how to apply the one to the other.');
