-- Schedule database. Rule id digits: state (1-8), aboriginal, pregnant, influenza, pneumococcal, birth weight under 2000 g.
-- A flag digit is 0 where the flag changes nothing for that state or the query leaves it open.
CREATE TABLE ScheduleRule (
schedule_rule_id INTEGER,
state TEXT,
aboriginal INTEGER,
pneumococcal INTEGER,
pregnant INTEGER,
influenza INTEGER,
birth_weight_lessthan_2000g INTEGER);
CREATE TABLE AllSchedules (
schedule_rule_id INTEGER,
age INTEGER,
disease TEXT,
pop_up TEXT,
is_one_year_repeat INTEGER,
last_month_count INTEGER);
CREATE TABLE tmp_flag (f INTEGER);
INSERT INTO tmp_flag VALUES (0), (1);
CREATE TABLE tmp_state (name TEXT, n INTEGER, ab INTEGER, bw INTEGER, rota6 INTEGER);
INSERT INTO tmp_state VALUES
('NSW', 1, 0, 0, 0), ('ACT', 2, 0, 0, 0), ('VIC', 3, 0, 1, 1), ('TAS', 4, 0, 1, 0),
('SA', 5, 1, 1, 1), ('WA', 6, 1, 1, 1), ('NT', 7, 1, 0, 0), ('QLD', 8, 1, 0, 1);
INSERT INTO ScheduleRule
SELECT s.n * 100000 + a.f * s.ab * 10000 + p.f * (1 - a.f) * 1000 + i.f * 100 + c.f * 10 + w.f * s.bw,
s.name, a.f, c.f, p.f, i.f, w.f
FROM tmp_state s, tmp_flag a, tmp_flag p, tmp_flag i, tmp_flag c, tmp_flag w
ORDER BY s.n, a.f, p.f, i.f, c.f, w.f;
-- k: ALL every rule, R6 states with a 6 month rotavirus dose, a state name its aboriginal rules,
-- P pregnant, I influenza, C pneumococcal, W birth weight under 2000 g.
CREATE TABLE tmp_sched (k TEXT, age INTEGER, disease TEXT, pop_up TEXT, rep INTEGER, last INTEGER);
INSERT INTO tmp_sched VALUES
('P', -1, 'Influenza', 'Can be given at any stage of pregnancy', 0, 0),
('P', -1, 'Diphtheria, tetanus and acellular pertussis', 'Recommended between 28 and 32 weeks of pregnancy', 0, 0),
('ALL', 0, 'Hepatitis B', NULL, 0, 0),
('QLD', 0, 'Tuberculosis', NULL, 0, 0),
('ALL', 2, 'Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis', NULL, 0, 0),
('ALL', 2, 'Pneumococcal conjugate', NULL, 0, 0),
('ALL', 2, 'Rotavirus (oral)', NULL, 0, 0),
('ALL', 2, '', '*2 month vaccine can be given at 6 weeks', 0, 0),
('ALL', 4, 'Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis', NULL, 0, 0),
('ALL', 4, 'Pneumococcal conjugate', NULL, 0, 0),
('ALL', 4, 'Rotavirus (oral)', NULL, 0, 0),
('ALL', 6, 'Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis', NULL, 0, 0),
('ALL', 6, 'Pneumococcal conjugate', NULL, 0, 0),
('R6', 6, 'Rotavirus (oral)', NULL, 0, 0),
('I', 6, 'Influenza', 'Every year from 6 months of age', 1, 0),
('ALL', 12, 'Haemophilus influenzae type b and Meningococcal C', NULL, 0, 0),
('ALL', 12, 'Measles, mumps and rubella', NULL, 0, 0),
('SA', 12, 'Pneumococcal conjugate', NULL, 0, 0),
('WA', 12, 'Hepatitis A', NULL, 0, 0),
('NT', 12, 'Hepatitis A', NULL, 0, 0),
('C', 12, 'Pneumococcal conjugate', 'Extra dose for a medical condition with a higher risk of pneumococcal disease', 0, 0),
('W', 12, 'Hepatitis B', 'Extra dose for babies under 2000 g at birth', 0, 0),
('ALL', 18, 'Measles, mumps, rubella and varicella', NULL, 0, 0),
('SA', 18, 'Hepatitis A', NULL, 0, 0),
('QLD', 18, 'Hepatitis A', NULL, 0, 0),
('QLD', 18, 'Pneumococcal conjugate', NULL, 0, 0),
('WA', 18, 'Pneumococcal conjugate', NULL, 0, 0),
('WA', 18, 'Hepatitis A', NULL, 0, 0),
('NT', 18, 'Pneumococcal conjugate', NULL, 0, 0),
('NT', 18, 'Hepatitis A', NULL, 0, 0),
('SA', 24, 'Pneumococcal conjugate', NULL, 0, 0),
('SA', 24, 'Hepatitis A', NULL, 0, 0),
('QLD', 24, 'Hepatitis A', NULL, 0, 0),
('ALL', 48, 'Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis', NULL, 0, 0),
('C', 48, 'Pneumococcal polysaccharide', 'For a medical condition with a higher risk of pneumococcal disease', 0, 0),
('ALL', 144, 'Human papillomavirus', NULL, 0, 0),
('ALL', 144, 'Diphtheria, tetanus and acellular pertussis', NULL, 0, 0),
('ALL', 180, 'Meningococcal ACWY', NULL, 0, 0),
('ALL', 780, 'Influenza', NULL, 0, -1),
('ALL', 780, 'Pneumococcal polysaccharide', NULL, 0, -1),
('ALL', 840, 'Herpes zoster', NULL, 0, 959);
INSERT INTO AllSchedules
SELECT r.id, t.age, t.disease, t.pop_up, t.rep, t.last
FROM (SELECT DISTINCT schedule_rule_id AS id, state, rota6 FROM ScheduleRule JOIN tmp_state ON name = state) r
JOIN tmp_sched t ON t.k = 'ALL'
OR (t.k = 'R6' AND r.rota6 = 1)
OR (t.k = r.state AND r.id / 10000 % 10 = 1)
OR (t.k = 'P' AND r.id / 1000 % 10 = 1)
OR (t.k = 'I' AND r.id / 100 % 10 = 1)
OR (t.k = 'C' AND r.id / 10 % 10 = 1 AND NOT (t.age = 12 AND r.state = 'SA' AND r.id / 10000 % 10 = 1))
OR (t.k = 'W' AND r.id % 10 = 1)
ORDER BY r.id, t.age, t.rowid;
DROP TABLE tmp_sched;
DROP TABLE tmp_state;
DROP TABLE tmp_flag;
